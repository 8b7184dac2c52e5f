/*
 * Adapts the wide NameTemplate format signature to a three-argument resolveValue. format passes on
 * only flag, memberInfo and projectConfig, and ignores the item switches, label, method, file,
 * source and flag2.
 */
package unnamed;

import java.io.File;

abstract class ValueResolverBase extends NameTemplate {
    ValueResolverBase(String text) {
        super(text);
    }

    ValueResolverBase(String text, boolean flag) {
        super(text, flag);
    }

    public abstract String resolveValue(boolean flag, MemberInfo MemberInfo, ProjectConfig projectConfig);

    @Override
    public String format(boolean flag, MemberInfo memberInfo, ProjectConfig projectConfig,
                         boolean secondary, boolean primary, boolean fallback,
                         String label, String method, File file, boolean source,
                         boolean flag2) {
        return resolveValue(flag, memberInfo, projectConfig);
    }
}
