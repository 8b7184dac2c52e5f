package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LanguageUtilitiesTest {
   @Test
   void aHighlightSpecReadsColumnsLineKindsAndRejectsWhatIsNoNumber() {
      HighlightSpec spec = new HighlightSpec("c3\ne7\nh2");
      assertFalse(spec.invalid);
      assertEquals(3, spec.columnStart);
      assertEquals(7, spec.columnEnd);
      assertEquals(LineKind.ERROR, spec.kind);
      assertTrue(new HighlightSpec("cx").invalid);
   }

   @Test
   void theLanguageVariableMakesTheLanguageTheMembersOwner() {
      MemberInfo member = new MemberInfo();
      assertEquals("", new ProjectConfig(null).expand("$(Language)", member));
      assertTrue(member.owner instanceof Language);
   }
}
