/*
 * Base for name templates whose value comes from one project item. format uses the primary,
 * secondary and fallback switches to pick an item from ProjectConfig, ORs matching bits into the
 * member's accessFlags, and passes the item to the subclass's formatTarget. When flag is true the
 * result is null, but the item choice and the accessFlags update still happen first.
 */
package unnamed;

import java.io.File;

abstract class TargetFileNamer extends NameTemplate {
    TargetFileNamer(String text) {
        super(text);
    }

    TargetFileNamer(String text, boolean flag) {
        super(text, flag);
    }

    @Override
    public String format(boolean flag, MemberInfo memberInfo, ProjectConfig projectConfig,
                         boolean secondary, boolean primary, boolean fallback,
                         String label, String method, File file, boolean source,
                         boolean flag2) {
        ProjectItem project;
        // The switches are checked in the order primary, secondary, fallback, so the first true
        // one wins. For example, with primary and secondary both set, declaringItem is used and
        // only bit 8 is ORed in. The final branch ORs in 1.
        if (primary) {
            memberInfo.accessFlags |= 8;
            project = projectConfig.declaringItem;
        }
        else if (secondary) {
            memberInfo.accessFlags |= 3;
            project = projectConfig.alternateItem;
        }
        else if (fallback) {
            project = projectConfig.enclosingItem;
            // Only the fallback branch can end early: with no enclosing item it returns null or an
            // empty string, and it sets no access bits.
            if (project == null) {
                return flag ?
                       null :
                       "";
            }
        }
        else {
            memberInfo.accessFlags |= 1;
            project = projectConfig.item;
        }
        // file and source pass through to formatTarget unchanged; label, method and flag2 are not
        // used.
        return flag ?
               null :
               formatTarget(projectConfig, project, file, source);
    }

    public abstract String formatTarget(ProjectConfig projectConfig, ProjectItem projectItem,
                                        File file, boolean flag);
}
