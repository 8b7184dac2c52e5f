/*
 * Resolves a template value to ProjectConfig.getProjectName(), or to null whenever the flag
 * argument is true.
 */
package unnamed;

class ProjectNameResolver extends ValueResolverBase {
    ProjectNameResolver(String text) {
        super(text);
    }

    @Override
    public String resolveValue(boolean flag, MemberInfo MemberInfo, ProjectConfig projectConfig) {
        return flag ?
               null :
               ProjectConfig.getProjectName();
    }
}
