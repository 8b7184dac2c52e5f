/*
 * Resolves a template value to ProjectConfig.getProjectPath(), or to null whenever the flag
 * argument is true.
 */
package unnamed;

class ProjectPathResolver extends ValueResolverBase {
    ProjectPathResolver(String text) {
        super(text);
    }

    @Override
    public String resolveValue(boolean flag, MemberInfo MemberInfo, ProjectConfig projectConfig) {
        return flag ?
               null :
               ProjectConfig.getProjectPath();
    }
}
