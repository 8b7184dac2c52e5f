/*
 * Resolves a template value to the static ProjectConfig.APPLICATION_NAME, or to null whenever the
 * flag argument is true.
 */
package unnamed;

class ApplicationNameResolver extends ValueResolverBase {
    ApplicationNameResolver(String text) {
        super(text);
    }

    @Override
    public String resolveValue(boolean flag, MemberInfo MemberInfo, ProjectConfig projectConfig) {
        return flag ?
               null :
               ProjectConfig.APPLICATION_NAME;
    }
}
