package unnamed;

import java.awt.Component;

/** The data of a system or error report: the report text, the release, contact and footer, and the error report. */
public interface SystemInfoProvider {
   String buildReport();

   String getVersionLine();

   String getDetails();

   String getTitle();

   String getContactUrl();

   String getFooter();

   Component getParentComponent();

   String getAttachmentPath();

   ErrorReport createErrorReport(Throwable throwable);
}
