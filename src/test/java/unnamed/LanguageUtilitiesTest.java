/*
 * Checks that expanding $(Language) with no open file yields an empty string and sets the member's
 * owner to a Language.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LanguageUtilitiesTest {
   @Test
   void theLanguageVariableMakesTheLanguageTheMembersOwner() {
      MemberInfo member = new MemberInfo();
      assertEquals("", new ProjectConfig(null).expand("$(Language)", member));
      assertTrue(member.owner instanceof Language);
   }
}
