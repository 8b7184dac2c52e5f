/*
 * Resolves a template value to the configuration's displayName field, or to null whenever the flag
 * argument is true.
 */
package unnamed;

class FieldValueResolver extends ValueResolverBase {
    FieldValueResolver(String text) {
        super(text);
    }

    @Override
    public String resolveValue(boolean flag, MemberInfo MemberInfo, ProjectConfig projectConfig) {
        return flag ?
               null :
               projectConfig.displayName;
    }
}
