/*
 * Prepares the Android side of the build in a fixed order driven by main. Library archives are
 * unpacked into a per-library cache, and their jar contents are spread onto the main or test class
 * path. The app's Java sources are copied minus excluded paths. Every resource folder is copied,
 * rewritten into a form aapt v1 accepts, and packaged in one aapt run that yields the app R class,
 * a text symbol table and a resource package. That symbol table then drives a navigation alias in
 * the app R and one R class per library package. The only shared state is the static root and
 * target paths, and main must set target before anything else runs.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build (generate-sources), run as a single-file Java program:
 * unpacks the libraries' AARs (classes onto the class path, res/ for aapt), rewrites library
 * resources that Debian's aapt (v1) can't read, compiles all resources with aapt into the app's R,
 * one R per library and the resource APK Robolectric loads, copies the app's sources (less
 * build-excludes.txt) into the compiled source root, and builds the native replacement library.
 * Argument: the build directory (target).
 */
public class AndroidBuild {
    /**
     * Taken from the working directory at startup, so every project-relative path (src/main,
     * stubs, build-excludes.txt) assumes the program is launched from the project root.
     */
    static Path root = Paths.get("").toAbsolutePath();
    /**
     * Null until main sets it from args[0]; unpack, copySources, resources and nativeLib all
     * resolve against it.
     */
    static Path target;
    /**
     * Passed to aapt as the first -I include, and dumped by androidShim to learn which android:
     * resources already exist there.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.tubeforces.sub4sub";

    public static void main(String[] args) throws Exception {
        // A missing argument fails here with an index exception, before any file is touched.
        target = Paths.get(args[0]).toAbsolutePath();
        Files.createDirectories(target);
        List<Path> aars = paths(target.resolve("aars.txt"));
        // Copied into an ArrayList because paths may return the immutable List.of(), on which
        // removeAll throws. Libraries already on the main list are then dropped, so each one is
        // unpacked only into main classes.
        List<Path> testAars = new ArrayList<>(paths(target.resolve("test-aars.txt")));
        testAars.removeAll(aars);
        List<Lib> libs = new ArrayList<>();
        for (Path aar : aars) libs.add(unpack(aar, target.resolve("classes")));
        // Test-only libraries are not added to libs, so their resources never reach aapt and they
        // get no R class.
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));
        copyResources(root.resolve("stubs/android"), target.resolve("classes"));
        copySources();
        resources(libs);
        nativeLib();
    }

    /**
     * The file holds one class-path style string joined by File.pathSeparator. For example,
     * "a.aar:b.aar" on Linux gives two paths. A missing or blank file gives an empty list.
     */
    static List<Path> paths(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * One unpacked library. pkg stays null when the manifest has no package attribute. res and
     * rtxt are set even when those paths do not exist, so callers check existence before use.
     */
    static class Lib {
        String name, pkg;
        Path dir, res, rtxt;
    }

    /**
     * Incremental through two marker files. ".done" in the unpacked folder records a finished
     * extraction, and ".aar-<name>" in the class folder records that its jars were spread there.
     * Each marker is written only after its step completes, so an interrupted run repeats the
     * step. The name is the file name minus ".aar"; two archives with the same file name would
     * share one folder.
     */
    static Lib unpack(Path aar, Path classes) throws IOException {
        Lib lib = new Lib();
        lib.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        lib.dir = target.resolve("aar").resolve(lib.name);
        Path done = lib.dir.resolve(".done");
        Path copied = classes.resolve(".aar-" + lib.name);
        if (!Files.exists(done)) {
            // Clears leftovers of an earlier interrupted extraction before unzipping afresh.
            deleteTree(lib.dir);
            unzip(aar, lib.dir, n -> true);
            Files.writeString(done, "");
        }
        if (!Files.exists(copied)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(lib.dir.resolve("classes.jar"))) jars.add(lib.dir.resolve("classes.jar"));
            Path libsDir = lib.dir.resolve("libs");
            if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
            // Under META-INF only services registrations and .kotlin_module files are kept, so the
            // manifests of many jars do not overwrite one another in the shared folder. A later
            // jar overwrites same-named entries from an earlier one.
            for (Path jar : jars) unzip(jar, classes, n -> !n.startsWith("META-INF/") || n.startsWith("META-INF/services/") || n.endsWith(".kotlin_module"));
            // Ensures the folder exists so the marker write succeeds even for a library with no
            // jars.
            Files.createDirectories(classes);
            Files.writeString(copied, "");
        }
        Path manifest = lib.dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // The package is read with a regex over the raw text rather than an XML parse, and the
            // first package="..." found wins.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) lib.pkg = m.group(1);
        }
        lib.res = lib.dir.resolve("res");
        lib.rtxt = lib.dir.resolve("R.txt");
        return lib;
    }

    /**
     * keep sees the raw entry name. Each resolved path is normalized and dropped if it would land
     * outside to; an entry such as "../x" is skipped rather than written.
     */
    static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reverse path order deletes children before their parents. A missing path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /** Non-source files of a source root (data files of the stand-ins) go onto the class path. */
    static void copyResources(Path src, Path classes) throws IOException {
        if (!Files.isDirectory(src)) return;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String n = p.toString();
                // Java and Kotlin sources are left to the compiler; only the other files are
                // copied, keeping their relative layout.
                if (n.endsWith(".java") || n.endsWith(".kt")) continue;
                Path out = classes.resolve(src.relativize(p).toString());
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** src/main/java less the files build-excludes.txt names (a path or a folder a line, # comments). */
    static void copySources() throws IOException {
        Path src = root.resolve("src/main/java");
        Path out = target.resolve("generated-sources/app");
        // Emptied first so files removed from src/main/java, or newly excluded, disappear. This is
        // also why the plain Files.copy below never meets an existing file.
        deleteTree(out);
        Set<String> excludes = new HashSet<>();
        Path list = root.resolve("build-excludes.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            // Everything from the first '#' is dropped. A trailing slash is removed so that "ui/"
            // and "ui" exclude the same folder.
            l = l.replaceAll("#.*", "").trim();
            if (!l.isEmpty()) excludes.add(l.replaceAll("/$", ""));
        }
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString();
                boolean skip = false;
                // Matches the exact relative path or a folder prefix followed by '/'. For example,
                // "ui/a" excludes "ui/a/B.java" but not "ui/ab/C.java".
                for (String e : excludes) if (rel.equals(e) || rel.startsWith(e + "/")) skip = true;
                if (skip) continue;
                Path o = out.resolve(rel);
                Files.createDirectories(o.getParent());
                Files.copy(p, o);
            }
        }
    }

    // ---------------------------------------------------------------- resources

    static void resources(List<Lib> libs) throws Exception {
        Path work = target.resolve("res");
        // Rebuilt from scratch because rewrite edits the copies in place; resources in
        // src/main/res and the unpacked libraries stay untouched.
        deleteTree(work);
        Files.createDirectories(work);
        List<Path> resDirs = new ArrayList<>();
        Path appRes = work.resolve("app");
        copyRes(root.resolve("src/main/res"), appRes);
        resDirs.add(appRes);
        for (Lib lib : libs) {
            if (!Files.isDirectory(lib.res)) continue;
            Path out = work.resolve(lib.name);
            copyRes(lib.res, out);
            resDirs.add(out);
        }
        // Each folder is rewritten on its own, so macros and percent dimens are resolved only
        // within the folder that defines them.
        for (Path dir : resDirs) rewrite(dir);
        Path shim = androidShim(resDirs, work);
        Path rOut = target.resolve("generated-sources/r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        // -m creates package folders under -J for R.java. --output-text-symbols writes R.txt into
        // symbols, which readSymbols reads below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--max-res-version", "35", "-M",
                root.resolve("src/main/AndroidManifest.xml").toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-I", shim.toString(), "-J", rOut.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        Path assets = root.resolve("src/main/assets");
        // Assets are packaged only when the folder exists.
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        run(cmd);
        Path appR = rOut.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        Map<String, String> ids = readSymbols(symbols.resolve("R.txt"));
        navigationAlias(appR, ids);
        // Seeded with the app package, so a library declaring the app's own package cannot
        // overwrite the app R. Two libraries with one package produce a single R.
        Set<String> done = new HashSet<>(Set.of(APP_PACKAGE));
        for (Lib lib : libs) {
            if (lib.pkg == null || !Files.exists(lib.rtxt) || !done.add(lib.pkg)) continue;
            libraryR(lib, ids, rOut);
        }
        // Robolectric reads these keys to find the manifest, the resource package built above and
        // the R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * A missing source still yields an empty target folder, so it can always be passed to aapt as
     * -S.
     */
    static void copyRes(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) { Files.createDirectories(to); return; }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = from.relativize(p).toString();
                // aapt v1 has no navigation type: graphs are compiled as xml, R.navigation aliases them
                if (rel.startsWith("navigation/")) rel = "xml/" + rel.substring("navigation/".length());
                else if (rel.startsWith("navigation-")) continue;
                Path o = to.resolve(rel);
                Files.createDirectories(o.getParent());
                Files.copy(p, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.createDirectories(to);
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * There are two alternatives: format before name (groups 1 and 2) or name before format (group
     * 3). Either way the replacement keeps the tag start and name and drops the format.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")|(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
    /**
     * Matches a dimen whose value ends in '%', e.g. <dimen name="w">50%</dimen>, which becomes a
     * fraction.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    /**
     * Dots are allowed in the match only so that such references can be recognised and skipped
     * later.
     */
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    static final Pattern ID_DEF = Pattern.compile("<item\\s+(?:type=\"id\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"id\")");

    /** Makes one res folder readable by aapt v1. */
    static void rewrite(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Set<String> fractions = new HashSet<>();
        Set<String> idRefs = new TreeSet<>(), idDefs = new HashSet<>();
        Map<Path, String> text = new LinkedHashMap<>();
        for (Path f : files) {
            String t = Files.readString(f);
            Matcher m = MACRO.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            m = PERCENT_DIMEN.matcher(t);
            while (m.find()) fractions.add(m.group(1));
            text.put(f, t);
        }
        for (Map.Entry<Path, String> e : text.entrySet()) {
            String t = e.getValue(), orig = t;
            // Macro definitions are removed. References are replaced only when followed by '"' or
            // '<', i.e. as a whole attribute value or element text, so "@macro/a" never rewrites
            // part of "@macro/ab".
            t = MACRO.matcher(t).replaceAll("");
            for (Map.Entry<String, String> m : macros.entrySet())
                t = t.replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"")
                     .replace("@macro/" + m.getKey() + "<", m.getValue() + "<");
            t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
            Matcher sm = STYLEABLE.matcher(t);
            StringBuilder sb = new StringBuilder();
            // Only inside declare-styleable blocks is the format dropped from android: attrs. For
            // example, <attr format="color" name="android:textColor"/> becomes <attr
            // name="android:textColor"/>. quoteReplacement keeps '$' or '\' in names from being
            // read as group references.
            while (sm.find()) sm.appendReplacement(sb, Matcher.quoteReplacement(ANDROID_ATTR_FORMAT.matcher(sm.group())
                    .replaceAll(r -> Matcher.quoteReplacement(r.group(3) != null ? r.group(3) : r.group(1) + r.group(2)))));
            sm.appendTail(sb);
            t = sb.toString();
            t = PERCENT_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"fraction\">$2</item>");
            // References to converted dimens are renamed to @fraction with the same quote-or-'<'
            // delimiter rule used for macros.
            for (String fr : fractions) t = t.replace("@dimen/" + fr + "<", "@fraction/" + fr + "<").replace("@dimen/" + fr + "\"", "@fraction/" + fr + "\"");
            // Id definitions count only in values* folders. They are matched after the <id> tags
            // above were turned into items, so those count too.
            String parent = e.getKey().getParent().getFileName().toString();
            if (parent.startsWith("values")) {
                Matcher d = ID_DEF.matcher(t);
                while (d.find()) idDefs.add(d.group(1) != null ? d.group(1) : d.group(2));
            }
            Matcher r = ID_REF.matcher(t);
            while (r.find()) if (!r.group(1).contains(".")) idRefs.add(r.group(1));
            if (!t.equals(orig)) Files.writeString(e.getKey(), t);
        }
        // Ids referenced but never defined in this folder are declared in a generated values file.
        // The TreeSet keeps that file sorted and identical from run to run.
        idRefs.removeAll(idDefs);
        if (!idRefs.isEmpty()) {
            Path ids = dir.resolve("values/zz_build_ids.xml");
            Files.createDirectories(ids.getParent());
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : idRefs) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.writeString(ids, sb.append("</resources>\n").toString());
        }
    }

    /**
     * Attributes and colours newer than API 29 that resources name: a tiny package named android
     * (id 0x01) declaring them with the ids android-all gives them, passed as a second -I.
     */
    static Path androidShim(List<Path> resDirs, Path work) throws Exception {
        Set<String> framework = new HashSet<>();
        // Each resource the framework package declares appears on a "spec resource" line,
        // collected as "type/name". The output is read fully before waitFor, and the exit code is
        // not checked.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) framework.add(m.group(1) + "/" + m.group(2));
            }
        }
        p.waitFor();
        Set<String> wanted = new TreeSet<>();
        // Wanted names come from @android: and ?android: references, plus android: attribute names
        // on tags, in style items and in styleable attrs, each of the last three taken as attr.
        Pattern ref = Pattern.compile("[@?]android:(attr|color|dimen|style|drawable|string|integer|id)/([A-Za-z0-9_.]+)");
        Pattern attrName = Pattern.compile("\\sandroid:([A-Za-z0-9_]+)=");
        Pattern itemName = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"");
        Pattern styleableAttr = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"");
        for (Path dir : resDirs) try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String t = Files.readString(f);
                Matcher m = ref.matcher(t);
                while (m.find()) wanted.add(m.group(1) + "/" + m.group(2));
                for (Pattern a : List.of(attrName, itemName, styleableAttr)) {
                    m = a.matcher(t);
                    while (m.find()) wanted.add("attr/" + m.group(1));
                }
            }
        }
        wanted.removeAll(framework);
        // A null parent means android.R resolves only from the android-all jar whose path
        // target/android-all.txt holds.
        URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(Files.readString(target.resolve("android-all.txt")).trim()).toUri().toURL()}, null);
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String w : wanted) {
            String type = w.substring(0, w.indexOf('/')), name = w.substring(w.indexOf('/') + 1);
            int id;
            try {
                // Dotted names map to underscored fields, e.g. "Theme.Material" to Theme_Material.
                // The class is loaded without initialisation, and any name the jar lacks is
                // skipped.
                Field f = Class.forName("android.R$" + type, false, loader).getField(name.replace('.', '_'));
                id = f.getInt(null);
            } catch (ReflectiveOperationException e) {
                continue;
            }
            // Each supported type gets a placeholder value. The matching public entry pins it to
            // the id read from android-all. Types without a case, such as drawable, are skipped in
            // both files.
            switch (type) {
                case "attr": values.append("  <attr name=\"").append(name).append("\" format=\"reference|color|dimension|float|integer|boolean|string|enum|flags\"/>\n"); break;
                case "color": values.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                case "dimen": values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                case "style": values.append("  <style name=\"").append(name).append("\"/>\n"); break;
                case "integer": values.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                case "string": values.append("  <string name=\"").append(name).append("\"></string>\n"); break;
                case "id": values.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                default: continue;
            }
            pub.append("  <public type=\"").append(type).append("\" name=\"").append(name)
               .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
        }
        Path dir = work.resolve("android-shim");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n").toString());
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("shim.apk");
        // -x builds the shim as an extending package rather than an app; it is then passed to the
        // main aapt run as the second -I.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** "type name" -> the whole R.txt line of the app. */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            // An R.txt line reads "int string app_name 0x7f0b0001", giving the key "string
            // app_name". The split limit keeps styleable array values like "{ 0x..., 0x... }"
            // whole in the fourth field.
            String[] f = l.split(" ", 4);
            if (f.length == 4) m.put(f[1] + " " + f[2], l);
        }
        return m;
    }

    /** aapt v1 knows no navigation type: R.navigation.X names the graph compiled as R.xml.X. */
    static void navigationAlias(Path appR, Map<String, String> ids) throws IOException {
        Path nav = root.resolve("src/main/res/navigation");
        if (!Files.isDirectory(nav)) return;
        StringBuilder sb = new StringBuilder("    public static final class navigation {\n");
        try (Stream<Path> s = Files.list(nav)) {
            for (Path f : s.collect(Collectors.toList())) {
                String name = f.getFileName().toString().replaceAll("\\.xml$", "");
                // The graph is looked up under xml because copyRes moved navigation files there.
                // Graphs missing from the table get no alias.
                String line = ids.get("xml " + name);
                if (line != null) sb.append("        public static final int ").append(name).append("=").append(line.split(" ", 4)[3]).append(";\n");
            }
        }
        String r = Files.readString(appR);
        // Splices the new nested class in before the last closing brace of the generated R, then
        // closes the outer class again.
        int end = r.lastIndexOf('}');
        Files.writeString(appR, r.substring(0, end) + sb + "    }\n}\n");
    }

    /**
     * Names come from the library's own R.txt, but every type, name and value comes from the app's
     * symbol table, so ids agree with the single resource package. Entries absent from the app
     * table are dropped, and nested classes are sorted by the TreeMap. The fields are declared
     * without final.
     */
    static void libraryR(Lib lib, Map<String, String> ids, Path rOut) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        for (String l : Files.readAllLines(lib.rtxt)) {
            String[] f = l.split(" ", 4);
            if (f.length < 4) continue;
            String app = ids.get(f[1] + " " + f[2]);
            if (app == null) continue;
            String[] a = app.split(" ", 4);
            // Styleable arrays are typed int[] in the app table, and everything else is int.
            String decl = "        public static " + ("int[]".equals(a[0]) ? "int[] " : "int ") + a[2] + " = " + a[3] + ";";
            byType.computeIfAbsent(a[1], k -> new ArrayList<>()).add(decl);
        }
        StringBuilder sb = new StringBuilder("package " + lib.pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("    public static final class ").append(e.getKey()).append(" {\n");
            for (String d : e.getValue()) sb.append(d).append('\n');
            sb.append("    }\n");
        }
        Path out = rOut.resolve(lib.pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n").toString());
    }

    // ---------------------------------------------------------------- native replacement

    static void nativeLib() throws Exception {
        Path src = root.resolve("stubs/native");
        if (!Files.isDirectory(src)) return;
        List<String> cmd = new ArrayList<>();
        String javaHome = System.getProperty("java.home");
        cmd.addAll(List.of("gcc", "-shared", "-fPIC", "-O2", "-I" + javaHome + "/include", "-I" + javaHome + "/include/linux"));
        try (Stream<Path> s = Files.list(src)) {
            s.filter(p -> p.toString().endsWith(".c")).forEach(p -> cmd.add(p.toString()));
        }
        Files.createDirectories(target.resolve("native"));
        cmd.addAll(List.of("-o", target.resolve("native/libnative-lib.so").toString()));
        run(cmd);
    }

    /**
     * stderr is merged into stdout, and all output is read before waitFor so a full pipe cannot
     * stall the child. On failure the output is printed and the message names the first two words,
     * e.g. "aapt package failed (1)".
     */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed (" + rc + ")");
        }
    }
}
