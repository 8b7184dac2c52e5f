package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SourceNames {
    private static final String[] strings;
    private static final BoundedCache<File, CachedText> cache;
    private static boolean checked;
    private static boolean unavailable;

    private SourceNames() {
    }

    public static boolean isInPackage(File file, String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            File parent = file.getParentFile();
            if (parent == null) {
                return false;
            } else {
                String packagePath = packageName.replace('.', File.separatorChar);
                return parent.getAbsolutePath().endsWith(File.separator + packagePath);
            }
        } else {
            return true;
        }
    }

    public static String buildPath(String root, String className, String fileName) {
        if (fileName != null && className.indexOf('.') < 0) {
            return fileName;
        } else {
            String name = className;
            int dollar = name.indexOf('$');
            // Drops the nested class parts so that only the enclosing class names remain
            if (dollar >= 0) {
                StringBuilder builder = new StringBuilder(name.length());
                int start = 0;

                while (start >= 0) {
                    builder.append(name, start, dollar);
                    start = name.indexOf('.', dollar + 1);
                    if (start >= 0) {
                        dollar = name.indexOf('$', start + 1);
                    }
                }

                name = builder.toString();
            }

            String path;
            if (fileName != null) {
                int lastDot = name.lastIndexOf('.');
                if (lastDot < 0) {
                    return fileName;
                }

                path = name.substring(0, lastDot + 1).replace('.', File.separatorChar) + fileName;
            } else {
                path = name.replace('.', File.separatorChar) + strings[3];
            }

            return root == null ? path : root + File.separator + path;
        }
    }

    public static List<String> collectSources(Collection<? extends File> files, String className) {
        HashSet<String> roots = new HashSet<>();
        String topLevelName = null;
        if (className != null) {
            topLevelName = className;
            int dollar = className.indexOf(36);
            if (dollar >= 0) {
                topLevelName = className.substring(0, dollar);
            }
        }

        String preferred = null;
        ArrayList<File> pending = new ArrayList<>(files);

        // Directories found on the way add their matching files to the end of the list
        for (int index = 0; index < pending.size(); ++index) {
            File file = pending.get(index).getAbsoluteFile();
            String name = file.getName();
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (!child.isDirectory() && FileNames.hasExtension(child.getName(), strings[1])) {
                            pending.add(child);
                        }
                    }
                }
            } else if (FileNames.hasExtension(name, strings[2])) {
                String root = getSourceRoot(file, DataModel.charsetOf(file));
                if (root != null) {
                    roots.add(root);
                    if (preferred == null && topLevelName != null && file.getPath().endsWith(File.separator + topLevelName + strings[3])) {
                        preferred = root;
                    }
                }
            } else if (FileNames.hasExtension(name, strings[5])) {
                String qualifiedName = PathResolver.readClassName(file, null, null, null, true);
                if (qualifiedName != null) {
                    String parent = file.getParent();
                    if (parent != null) {
                        String root = stripLastSegment(parent, qualifiedName);
                        if (root != null) {
                            roots.add(root);
                            if (preferred == null && qualifiedName.equals(className)) {
                                preferred = root;
                            }
                        }
                    }
                }
            } else if (FileNames.hasExtension(name, strings[4])) {
                roots.add(name);
            }
        }

        ArrayList<String> result = new ArrayList<>(roots);
        if (preferred != null) {
            int position = result.indexOf(preferred);
            if (position > 0) {
                String first = result.get(0);
                result.set(0, preferred);
                result.set(position, first);
            }
        }

        return result;
    }

    public static String readText(File file, Charset charset) {
        CachedText cached = cache.get(file);
        long lastModified = file.lastModified();
        if (cached != null && cached.lastModified == lastModified) {
            return cached.text;
        } else {
            CachedText entry = new CachedText();
            entry.lastModified = lastModified;
            TextReadResult contents = FileUtils.readText(file, charset);
            if (contents.length == 0) {
                entry.text = "";
            } else {
                String text = Decoder.decode(contents.chars, contents.length);
                if (text == null) {
                    text = "";
                }

                entry.text = text;
            }

            cache.put(file, entry);
            return entry.text;
        }
    }

    public static String readTextAt(String path, Charset charset) {
        File file = new File(path);
        return readText(file, charset);
    }

    public static String getDefaultName() {
        return isUnavailable() ? null : strings[0];
    }

    public static int resolveOffset(String className, String name, int position, String detail, String root) {
        String packageName = null;
        int lastDot = className.lastIndexOf(46);
        String simpleName;
        if (lastDot >= 0) {
            packageName = className.substring(0, lastDot);
            simpleName = className.substring(lastDot + 1);
        } else {
            simpleName = className;
        }

        String path = root + File.separator;
        if (packageName != null && !packageName.isEmpty()) {
            path = path + packageName.replace('.', File.separatorChar) + File.separator;
        }

        path = path + simpleName + strings[5];
        return PathResolver.offsetOf(path, name, position);
    }

    public static String stripPackage(String path, String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            String packagePath = File.separatorChar + packageName.replace('.', File.separatorChar);
            return path.endsWith(packagePath) ? path.substring(0, path.length() - packagePath.length()) : path;
        } else {
            return path;
        }
    }

    public static String stripLastSegment(String path, String qualifiedName) {
        int lastDot = qualifiedName.lastIndexOf(46);
        if (lastDot == -1) {
            return path;
        } else {
            String packageName = qualifiedName.substring(0, lastDot);
            return stripPackage(path, packageName);
        }
    }

    public static String getSourceRoot(File file, Charset charset) {
        String text = readTextAt(file.getAbsolutePath(), charset);
        Matcher declaration = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE)
                .matcher(text == null ? "" : text);
        String packageName = declaration.find() ? declaration.group(1) : "";

        String parent = file.getParent();
        return parent == null ? null : stripPackage(parent, packageName);
    }

    public static Set<String> collectClassNames(Iterable<? extends File> files) {
        HashSet<String> names = new HashSet<>();
        Integer sourceType = 3;

        for (File file : files) {
            if (FileTypes.getTypes(file).contains(sourceType)) {
                String root = getSourceRoot(file, DataModel.charsetOf(file));
                if (root != null) {
                    names.add(root);
                }
            }
        }

        return names;
    }

    public static String getBaseName(File file) {
        String name = file.getName();
        if (!name.endsWith(strings[3])) {
            return null;
        } else {
            int end = name.length() - strings[3].length();
            return name.substring(0, end);
        }
    }

    public static Parser createParser(ParserContext context, char[] source, int length, String name, String location, EnumSet<ParseOption> options) {
        if (context == null) {
            ParserContext.getDefault().setState(3);
        }

        return ParserFactory.create(context, source, length, name, location, options);
    }

    public static boolean isUnavailable() {
        if (checked) {
            return unavailable;
        } else {
            checked = true;
            Throwable[] errors = new Throwable[1];
            if (ClassLoaderProbe.tryLoad(strings[6], errors) != null) {
                unavailable = true;
            }

            return unavailable;
        }
    }

    public static String getPackageName(String className) {
        int lastDot = className.lastIndexOf(46);
        return lastDot == -1 ? "" : className.substring(0, lastDot);
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xc;
        }

        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; ++index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 87;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 30;
                    break;
                case 4:
                    mask = 125;
                    break;
                case 5:
                    mask = 93;
                    break;
                default:
                    mask = 12;
                    break;
            }

            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }

    // Splits the packed literals into length-prefixed segments and decodes each one
    static {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\u008c';
        int pos = -1;
        outer:
        while (true) {
            int key = 62;
            pos++;
            String segment = packed.substring(pos, pos + segmentLength);
            int pass = -1;
            while (true) {
                String value = decode(key, prepare(segment));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += segmentLength) < packedLength) {
                            segmentLength = packed.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += segmentLength) < packedLength) {
                            segmentLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        segmentLength = '\u0006';
                        pos = -1;
                        break;
                }
                key = 118;
                pos++;
                segment = packed.substring(pos, pos + segmentLength);
                pass = 0;
            }
        }
        strings = decoded;
        cache = new BoundedCache<>(100, 10000);
    }
}
