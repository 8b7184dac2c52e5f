/*
 * Formats a target as the item's relative path unless the config's modes contain PROJECT_MODE. In
 * that mode it gives the absolute path of the directory holding the project file.
 */
package unnamed;

import java.io.File;

class ProjectPathNamer extends TargetFileNamer {
    ProjectPathNamer(String text, boolean flag) {
        super(text, flag);
    }

    @Override
    public String formatTarget(ProjectConfig projectConfig, ProjectItem projectItem, File file, boolean source) {
        if (!projectConfig.modes.contains(ConfigKey.PROJECT_MODE)) {
            return projectItem.getRelativePath();
        }
        else {
            File projectFile = projectConfig.project.getProjectFile();
            if (projectFile != null) {
                projectFile = projectFile.getParentFile();
                if (projectFile != null) {
                    return projectFile.getAbsolutePath();
                }
            }
            // Null when there is no project file or when its File has no parent, such as a bare
            // relative file name.
            return null;
        }
    }
}
