/*
 * Downloads a file named by a relative path, writing it either to a temporary file or to a
 * destination the user picks in a modal save dialog, then on Windows or Unix hands a temporary
 * download to an external command. downloadFile runs the whole sequence on the calling thread: it
 * builds the URI, opens the connection, chooses the target file, then starts a worker thread that
 * copies bytes while a modal progress dialog blocks until the worker hides it. The worker and the
 * caller share the static cancelled and errorMessage fields, which downloadFile resets on each
 * call. After a successful copy, notifyServer sends a best-effort request, then the platform
 * branch runs. Failures found along the way come back as message strings.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.file.InvalidPathException;
import java.util.EnumSet;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.metal.MetalLookAndFeel;

import solsavo.tool.SolsaVoDialog;

/**
 * This class downloads a file from the web server.  The file is either saved
 * to a temporary location and then processed, or saved to a destination that
 * the user chooses in a file save dialog.
 */
public class FileDownloader
{
    //Has the user cancelled the download by pressing the Cancel button
    private static boolean cancelled;

    //Error message that should be displayed to the user within the application
    //status bar
    private static String errorMessage;

    //Filters for the destination file chooser
    private static final FileFilter primaryFileFilter;
    /**
     * Each call offers just one of the three filters, picked by platform in downloadFile.
     */
    private static final FileFilter secondaryFileFilter;
    private static final FileFilter tertiaryFileFilter;

    //Decoded string table
    private static final String[] strings;

    /**
     * The string table must be filled before the filters are built, since the filters read their
     * descriptions and extensions from it.
     */
    static
    {
        //Decode the packed string table, which is stored in two parts.  Each
        //entry is preceded by its length.
        String[] decoded = new String[66];
        // count is the next free slot in decoded and grows by one per entry across both parts.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first entry's length comes from chunkLength rather than from packed, so pos starts
        // at -1 and the first pos++ points at index 0.
        int key = 79;
        char chunkLength = '!';
        int pos = -1;
        boolean lastPart = false;
        while (true)
        {
            // Example for the first part: pos goes from -1 to 0, the entry is chars 0 to 32 since
            // '!' is 33, then pos becomes 33; if that is inside packed, char 33 is the next length
            // and the next pass starts the entry at 34.
            pos++;
            decoded[count++] = decodeString(key,
                prepareChars(packed.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) < packedLength)
            {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // The loop ends only when the second part is used up.
            if (lastPart)
                break;
            // Switch to the second part, which has its own key and its own first length of 16, and
            // restart the index just as for the first part.
            lastPart = true;
            packed = "";
            packedLength = packed.length();
            key = 13;
            chunkLength = '\u0010';
            pos = -1;
        }
        // The table has 66 slots and the code below reads indexes up to 65.
        strings = decoded;

        primaryFileFilter = 
            new ExtensionFileFilter(strings[34], strings[53]);
        secondaryFileFilter = 
            new ExtensionFileFilter(strings[19], strings[44]);
        tertiaryFileFilter = 
            new ExtensionFileFilter(strings[47], strings[64]);
    }

    /**
     * Attempt to download a file specified with a given relative path from the
     * web server.
     * 
     * @param filePath relative path to the file to be downloaded
     * @param saveInUserDir Should the user be prompted for the destination of
     * the downloaded file
     *
     * @return <code>null</code> upon successful completion of the download
     * process or when the user cancels it.  Otherwise, returns an error
     * message that can be displayed to the user within the application status
     * bar.
     */
    public static String downloadFile(String filePath, boolean saveInUserDir,
                                      boolean singleThreadedUpdate)
    {
        // These fields are static, so they keep values from the previous call unless cleared here.
        cancelled = false;
        errorMessage = null;

        // For a temporary download the main frame can veto the attempt: an empty message returns
        // null without downloading, a non-empty one comes back inside an error message, and only
        // null lets the download go ahead.
        if (!saveInUserDir)
        {
            String host = AppContext.getMainFrame().getDownloadMessage();
            
            if (host != null)
            {
                if (host.isEmpty())
                    return null;
                return strings[29] + host;
            }
        }

        final String prefix = strings[40];
        String suffix;
        final FileFilter primaryFileFilter;
        // Platform decides the file suffix and the offered filter; the suffix is used in the URI,
        // the temp file name and the final file name alike.
        if (Platform.isWindows())
        {
            suffix = strings[60];
            primaryFileFilter = FileDownloader.primaryFileFilter;
        }
        else if (Platform.isUnix())
        {
            suffix = strings[17];
            primaryFileFilter = secondaryFileFilter;
        }
        else
        {
            suffix = strings[25];
            primaryFileFilter = tertiaryFileFilter;
        }

        //Construct the URL and ensure that it is valid
        String urlName = strings[24] + prefix + filePath + suffix;
        URI uri;
        try
        {
            // The four-argument URI constructor quotes illegal characters but throws
            // URISyntaxException when a host is given and the path doesn't start with a slash;
            // urlName is only used in error text.
            uri = 
                new URI(strings[63], prefix, filePath + suffix, null);
        }
        catch (URISyntaxException exc)
        {
            return strings[37] + urlName + strings[22] +
                   ExceptionText.getMessageOrCause(exc);
        }
        
        //Start the file download
        URLConnection conn;
        try
        {
            // toURL throws IllegalArgumentException for a URI that isn't absolute, which is why
            // that exception is caught with IOException.
            conn = uri.toURL().openConnection();
        }
        catch (final IOException | IllegalArgumentException ioe)
        {
            return FileUtils.describeUriOpenFailure(ioe, uri);
        }
        // Timeouts are in milliseconds: 10 seconds to connect and 20 seconds for each blocking
        // read.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        
        // getContentLength gives -1 when the length is unknown or too large for an int; the
        // progress bar code below relies on that value.
        final int fileSize = conn.getContentLength();
        final InputStream connStream;
        try
        {
            // getInputStream performs the connection; from here on every early return must close
            // connStream.
            connStream = conn.getInputStream();
        }
        catch (IOException ioe)
        {
            return strings[26] + urlName + 
                   strings[56] + ExceptionText.getMessageOrCause(ioe);
        }
        
        String fileName = filePath;
        // Keeps only the last path segment, so "a/b/c" becomes "c"; a path with no slash is used
        // whole.
        int index = fileName.lastIndexOf('/');
        if (index >= 0)
            fileName = fileName.substring(index + 1);
        
        File temp2Dir = null;
        final File tempFile;

        if (!saveInUserDir)
        {
            try
            {
                // Outside Unix the system temp directory is used and createTempFile inserts random
                // characters between fileName and suffix; on Unix a fresh directory lets the file
                // keep exactly fileName plus suffix, and temp2Dir is kept for the script step
                // later.
                if (!Platform.isUnix())
                    tempFile = File.createTempFile(fileName, suffix);
                else
                {
                    temp2Dir = FileUtils.createUniqueDirectory(strings[36]);
                    if (temp2Dir == null)
                    {
                        FileUtils.closeQuietly(connStream);
                        return strings[59];
                    }

                    tempFile = new File(temp2Dir, fileName + suffix);
                }
            }
            catch (IOException | InvalidPathException ipe)
            {
                FileUtils.closeQuietly(connStream);
                return strings[7] + ExceptionText.getMessageOrCause(ipe);
            }
        }
        else
        {
            // Save-to-user-dir path: the user picks the destination, defaulting to the downloaded
            // name in the chooser's current directory.
            ExtendedFileChooser filechooser =
                new ExtendedFileChooser(DialogType.SAVE,
                                             AppContext.getMainFrame(),
                                             strings[32], null);
            filechooser.addChoosableFileFilter(primaryFileFilter);
            filechooser.configureFilters();
            filechooser.setFileFilter(primaryFileFilter);
            filechooser.setSelectedFile(
                new File(filechooser.getCurrentDirectory(), fileName + suffix));
                    
            filechooser.getDialog().pack();
            filechooser.getDialog().setModal(true);
            filechooser.getDialog().setLocationRelativeTo(
                AppContext.getMainFrame());

            // A one-element array lets the listener lambda hand back the choice, since locals it
            // captures must be effectively final.
            final File[] selectedFile = new File[1];
            filechooser.addActionListener(event ->
            {
                // Only the action command equal to strings[55] records the selection and hides the
                // dialog; any other command leaves selectedFile[0] null, which is treated below as
                // cancellation.
                if (event.getActionCommand().equals(strings[55]))
                {
                    selectedFile[0] = filechooser.getSelectedFile();
                    filechooser.getDialog().setVisible(false);
                }
            });
            
            //Display the file save dialog and check for user cancellation
            filechooser.getDialog().setVisible(true);
            
            // The dialog is modal, so setVisible(true) above returns only after it is hidden and
            // selectedFile is settled.
            tempFile = selectedFile[0];
            if (tempFile == null)
            {
                FileUtils.closeQuietly(connStream);
                return null;
            }
        }
        
        //Show a progress bar in a small dialog box so the user can track
        //the progress and has the ability to cancel the operation
        
        int max = fileSize;
        // With an unknown length the bar gets a nominal maximum of 4,000,000 and is switched to
        // indeterminate mode below.
        if (max == -1)
            max = 4000000;
        
        final JProgressBar progBar = new JProgressBar(0, max);
        // The foreground colour is adjusted only under the Metal look and feel and only for two
        // named themes.
        if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
        {
            final String theme = MetalLookAndFeel.getCurrentTheme().getName();
            if (theme.equals(strings[65]))
                progBar.setForeground(Color.GRAY);
            else if (theme.equals(strings[49]))
                progBar.setForeground(Color.WHITE);
        }
        progBar.setStringPainted(true);
        if (fileSize == -1)
            progBar.setIndeterminate(true);
        
        final SolsaVoDialog dialog = 
            new SolsaVoDialog(AppContext.getMainFrame(),
                                       EnumSet.of(SolsaVoDialog.Flags.MODAL));
        dialog.setTitle(strings[39]);

        FormPanel panel = new FormPanel();
        panel.addLabel(strings[16], 33281);
        panel.add(progBar, 3);
        // The Cancel button only sets the flag; the worker thread sees it on its next loop check
        // and hides the dialog.
        panel.addButton(strings[61], null, 515,
                               (ActionListener) event -> cancelled = true);

        panel.finishLayout();
        
        dialog.setContentPane(panel);
        dialog.pack();
        
        dialog.setLocationRelativeTo(AppContext.getMainFrame());
        
        //Write file to disk in a separate thread so that the user can cancel 
        //the download at any point
        new Thread(() ->
        {
            FileOutputStream fstream;
            try
            {
                // If the output file can't be opened, the error is recorded and the dialog hidden
                // so the blocked call to dialog.setVisible(true) returns and the caller reads
                // errorMessage.
                fstream = new FileOutputStream(tempFile);
            }
            catch (FileNotFoundException fne)
            {
                FileUtils.closeQuietly(connStream);
                errorMessage = FileUtils.describeOpenFailure(fne, tempFile, strings[3]);
                // Swing components are changed only on the event dispatch thread, hence
                // invokeLater here and for progress updates.
                SwingUtilities.invokeLater(() -> dialog.setVisible(false));
                return;
            }
            
            try
            {
                byte[] buf = new byte[4096];
                int total = 0;
                
                while (!cancelled)
                {
                    int numBytesRead;
                    try
                    {
                        numBytesRead = connStream.read(buf, 0, buf.length);
                    }
                    catch (IOException ioe)
                    {
                        errorMessage = FileUtils.describeUriReadFailure(ioe, uri);
                        break;
                    }

                    // Checked again after the blocking read so a cancel pressed during a slow read
                    // drops that chunk instead of writing it.
                    if (cancelled)
                        break;

                    if (numBytesRead > 0)
                    {
                        try
                        {
                            fstream.write(buf, 0, numBytesRead);
                        }
                        catch (IOException ioe)
                        {
                            errorMessage = 
                                FileUtils.describeIoFailure(ioe, tempFile, strings[58]);
                            break;
                        }
                        
                        total += numBytesRead;
                        // Each written chunk posts one progress update with the running byte
                        // count, copied to a final local for the lambda.
                        final int totalFinal = total;
                        SwingUtilities.invokeLater(() ->
                        {
                            progBar.setValue(totalFinal);
                        });
                    }
                    
                    // read returns -1 at end of stream; a zero-byte read just loops again.
                    if (numBytesRead < 0)
                        break;
                }
                // Reached after every way out of the loop (end of stream, cancel, read or write
                // error), so the modal dialog is always released.
                SwingUtilities.invokeLater(() -> dialog.setVisible(false));
            }
            finally
            {
                // Both streams are closed here even if the loop throws.
                FileUtils.closeQuietly(connStream);
                FileUtils.closeStream(fstream);
            }
        }).start();
    
        //Wait for the download to finish or the user to press the Cancel button
        AppContext.getMainFrame().setVisible(false);
        // Blocks until the worker hides the dialog; the main frame stays hidden for the whole
        // download.
        dialog.setVisible(true);
        AppContext.getMainFrame().setVisible(true);

        //Handle the case where the user pressed the Cancel button
        if (cancelled)
        {
            // After cancellation the partial file is removed; the call returns null if it was
            // deleted or never existed, otherwise a message naming the leftover path.
            if (tempFile.delete())
                return null;

            if (!tempFile.exists())
                return null;

            String tempFilePath = tempFile.getAbsolutePath();
            return strings[31] +
                tempFilePath + strings[41];
        }

        //Handle various error conditions encountered while reading from the
        //input stream or writing to the output file
        if (errorMessage != null)
        {
            // On error the partial file is removed too, and its path is added to the message only
            // if it still exists.
            if (tempFile.delete())
                return errorMessage;

            String fileDesc = tempFile.exists() ? 
                strings[0] +
                tempFile.getAbsolutePath() + strings[21] : "";

            return errorMessage + fileDesc;
        }

        //Notify the server of the download.
        notifyServer(fileName + suffix);

        //On Windows, run a copy of the batch file on the downloaded file.
        if (!saveInUserDir && Platform.isWindows())
        {
            // Windows temporary downloads: the batch file from the config directory is copied to a
            // fresh temp file, and errMsg stays null only if creation and copy both succeed.
            File confDir = ProjectDirectories.getConfigDir();
            File batchFile = new File(confDir, strings[14]);

            //First copy the batch file to a temp location.
            File cmdFile = null;
            String errMsg;
            try
            {
                
                cmdFile = File.createTempFile(strings[50], strings[1]);
                errMsg = FileCopier.copy(batchFile, cmdFile, true);
            }
            catch (IOException ioe)
            {
                errMsg = strings[13] + ExceptionText.getMessageOrCause(ioe);
            }
            
            //Run the copied batch file on the downloaded file.
            if (errMsg == null)
            {
                File gobblerFile = 
                    new File(ProjectDirectories.getLibDir(),
                             strings[33]);
                    
                try
                {
                    // The copied batch file is started with the download path, an install-dir
                    // argument and the library file, each passed through
                    // ProcessLauncher.encodeChars; the process is not waited for.
                    Runtime.getRuntime().exec(
                        new String[]
                        {
                            cmdFile.getAbsolutePath(),
                            ProcessLauncher.encodeChars(tempFile.getAbsolutePath(), true),
                            ProcessLauncher.encodeChars(
                                strings[57] + ProjectDirectories.getInstallDir().getAbsolutePath() + "", true),
                            ProcessLauncher.encodeChars(gobblerFile.getAbsolutePath(), true)
                        });
                }
                catch (IOException ioe)
                {
                    // If the copy can't be run it is removed now, or at JVM exit if deletion
                    // fails.
                    if (!cmdFile.delete())
                        cmdFile.deleteOnExit();

                    errMsg = strings[27] + ExceptionText.getMessageOrCause(ioe);
                }
            }
            
            //If that failed, fall back to a direct command.
            if (errMsg != null)
            {
                // The fallback runs whenever the copy or launch failed; errMsg itself is never
                // returned, only the fallback's own failure produces a message.
                try
                {
                    Runtime.getRuntime().exec(
                        new String[]{strings[48],
                        strings[42],
                        strings[45] + tempFile.getAbsolutePath() + strings[52] +
                            ProjectDirectories.getInstallDir().getAbsolutePath() + strings[18]});
                }
                catch (IOException ioe)
                {
                    String fileDesc;
                    // The note in strings[28] is added only if the downloaded file could not be
                    // removed.
                    if (tempFile.delete() || !tempFile.exists())
                        fileDesc = "";
                    else
                        fileDesc = strings[28];
                    
                    return strings[43] +
                        tempFile.getAbsolutePath() + strings[56] +
                        ExceptionText.getMessageOrCause(ioe) + fileDesc;
                }
            }
        }
        //On Unix, write a script to the temp directory, prepare it with a
        //helper process and then run it.
        else if (!saveInUserDir && Platform.isUnix() && temp2Dir != null)
        {
            // Unix temporary downloads only: temp2Dir is non-null just when the unique directory
            // was made above.
            File tempFile2;
            try
            {
                // The script file is created inside the same unique directory as the download.
                tempFile2 = File.createTempFile(
                    strings[62],
                    strings[54], temp2Dir);
            }
            catch (IOException ioe)
            {
                String temp2Path = temp2Dir.getAbsolutePath();
                return strings[5] +
                    temp2Path + strings[56] +
                    ExceptionText.getMessageOrCause(ioe);
            }
            
            String tempFileName = tempFile.getName();
            String temp2DirPath = temp2Dir.getAbsolutePath();
            String temp2FileName = tempFile2.getName();
            String temp2DirName = temp2Dir.getName();
            
            // Script text alternates fixed table entries with the directory path, file names and
            // directory name, so the append order must stay as is.
            StringBuilder buf = new StringBuilder();
            buf.append(strings[46]);
            buf.append(temp2DirPath);
            buf.append(strings[2]);
            buf.append(tempFileName);
            buf.append(strings[35]);
            buf.append(tempFileName);
            buf.append(strings[30]);
            buf.append(temp2FileName);
            buf.append(strings[6]);
            buf.append(temp2DirName);
            buf.append(strings[51]);
            
            char[] data = buf.toString().toCharArray();
            
            // A false result from writeText means the script couldn't be written, and the call
            // stops with a message naming it.
            if (!FileUtils.writeText(tempFile2,
                                      Charset.defaultCharset(),
                                      false,
                                      data,
                                      data.length,
                                      false,
                                      false,
                                      null))
            {
                String temp2Path = tempFile2.getAbsolutePath();
                return strings[11] +
                    temp2Path + strings[23];
            }
            
            try
            {
                // The helper process has to finish before the script is launched; an IOException
                // or an interrupt ends the call with a message instead.
                ProcessRunner.runCapture(
                    new String[]{strings[20],
                    strings[8],
                    tempFile2.getAbsolutePath()}, 2000L, 0, null);
            }
            catch (IOException ioe)
            {
                String temp2Path = tempFile2.getAbsolutePath();
                return strings[12] +
                    temp2Path + strings[56] +
                    ExceptionText.getMessageOrCause(ioe);
            }
            catch (InterruptedException ie)
            {
                String temp2Path = tempFile2.getAbsolutePath();
                return strings[4] +
                    temp2Path + strings[9];
            }

            try
            {
                // The prepared script is started directly and not waited for.
                Runtime.getRuntime().exec(new String[]
                    {tempFile2.getAbsolutePath()});
            }
            catch (IOException ioe)
            {
                String temp2Path = tempFile2.getAbsolutePath();
                return strings[10] +
                    temp2Path + strings[56] +
                    ExceptionText.getMessageOrCause(ioe);
            }
        }

        // Reached only when every earlier step succeeded, including a Windows fallback that
        // launched without error.
        AppContext.getMainFrame().downloadFinished();
        return null;
    }
    
    /* Notify the webserver of the file download.
     */
    private static void notifyServer(String name)
    {
        //Get the information on how/whether to notify a server of successful
        //download of this file
        Frame2 ri = 
            ReleaseInfoRegistry.getReleaseInfo();
        
        // Without release info no notification is sent.
        if (ri == null)
            return;

        // The single-argument URI constructor does not quote characters, so a name with, for
        // example, a space throws URISyntaxException and the method returns silently.
        final String host = strings[38] +
            ri.getServer() + ri.getPath() + strings[15];
        
        URLConnection conn;
        try
        {
            URI uri = new URI(host + name);
            conn = uri.toURL().openConnection();
        }
        catch (final URISyntaxException | IOException | IllegalArgumentException ioe)
        {
            return;
        }
        // Only a connect timeout of 10 seconds is set here.
        conn.setConnectTimeout(10000);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        
        final InputStream connStream;
        try
        {
            connStream = conn.getInputStream();
        }
        catch (IOException ioe)
        {
            return;
        }
        
        // The response body is read in 100-byte chunks and discarded until end of stream; only the
        // request itself matters.
        byte[] buf = new byte[100];
        try
        {
            while (true)
            {
                if (connStream.read(buf, 0, buf.length) < 0)
                    break;
            }
        }
        catch (IOException ioe)
        {
            //This is ok
            return;
        }
        FileUtils.closeQuietly(connStream);
    }

    /* Prepare an encoded string table entry for decoding.
     */
    private static char[] prepareChars(String s)
    {
        char[] chars = s.toCharArray();
        // Entries of one char get an extra XOR with 0x7c before decodeString applies its own
        // masks.
        if (chars.length < 2)
            chars[0] ^= 0x7c;
        return chars;
    }

    /* Decode a string table entry with the given key.
     */
    private static String decodeString(int key, char[] chars)
    {
        // Each char is XORed with key ^ mask, the mask cycling through seven values by position;
        // for key 79, index 0 uses 79 ^ 5 = 74 and index 8 (8 % 7 = 1) uses 79 ^ 41 = 102.
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 41;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 28;
                    break;
                case 4:
                    mask = 118;
                    break;
                case 5:
                    mask = 101;
                    break;
                default:
                    mask = 124;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        // Interning makes equal entries share one String instance.
        return new String(chars).intern();
    }
}
