// Build step for a Maven-built Android app (run as: java build-tools/AarRes.java --key value ...).
// Needs only a JDK (11+) and Debian's aapt; no third-party library, nothing downloaded.
//
//  1. unzips every .aar (copied by maven-dependency-plugin:copy-dependencies) and puts the classes of
//     classes.jar and libs/*.jar into target/classes (main AARs) or target/test-classes (test-only AARs);
//  2. copies each main AAR's res/ to target/aapt-work/aar-res/<aar>/res, rewriting what aapt 1 cannot read:
//     <id name=".."/> (aapt2 shorthand), <macro> (aapt2 compile-time macros, inlined where used),
//     format="..." on <attr name="android:..."> inside <declare-styleable> (aapt 1: "already defined"),
//     <dimen>30%</dimen> (aapt 1: "Fraction types not allowed"), "@id/x" used before "@+id/x" in a file;
//     (inline <aapt:attr> needs nothing: this aapt 1 (v10) compiles it itself, as drawable/<file>_N);
//  3. builds a stub 'android' package (id 0x01) that declares the public android attributes newer than
//     framework-res.apk (API 29) with their real ids, read from android.R$attr in the android-all jar
//     (core's <declare-styleable name="ColorStateListItem"> needs android:lStar, API 31); aapt gets it as a
//     second -I; --stub-types attr,color adds the API 31+ @android:color/system_* too;
//  4. runs aapt package (app res first, then every AAR's res as auto-added overlays; first -S wins),
//     writing R.java for the app and every AAR package with symbols, R.txt and resources.ap_;
//  5. checks that every R field the AARs' bytecode reads exists in the generated R (else NoSuchFieldError);
//  6. writes com/android/tools/test_config.properties for Robolectric (binary resources; only
//     android_resource_apk is required, the others are written as AGP does).
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Static state is shared by every step: OPTS holds the parsed flags, and REPORT collects rewrite
 * counts, stub summaries and missing-symbol lists, printed only after aapt and the symbol check
 * have run.
 */
public class AarRes {
    /**
     * Each flag name maps to all its values in command-line order, so a repeated flag such as
     * --res a --res b keeps both.
     */
    static final Map<String, List<String>> OPTS = new LinkedHashMap<>();
    static final List<String> REPORT = new ArrayList<>();

    /**
     * Single-valued reads take the last value, so --aapt x --aapt y gives y; the default is
     * returned only when the flag never appeared.
     */
    static String opt(String k, String def) { List<String> v = OPTS.get(k); return v == null ? def : v.get(v.size() - 1); }
    /**
     * A required flag that is absent aborts with its name.
     */
    static String opt(String k) { String v = opt(k, null); if (v == null) throw new IllegalArgumentException("missing --" + k); return v; }
    static List<String> opts(String k) { return OPTS.getOrDefault(k, List.of()); }
    // for experiments: --skip-fix id|macro|android-attr-format|fraction-dimen|forward-id|stub
    static boolean fix(String name) { return !opts("skip-fix").contains(name); }

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("--")) throw new IllegalArgumentException("bad arg " + args[i]);
            // Every token must be a --name followed by its value, which is consumed by advancing
            // i.
            OPTS.computeIfAbsent(args[i].substring(2), k -> new ArrayList<>()).add(args[++i]);
        }
        Path out = Paths.get(opt("out"));
        Path work = out.resolve("aapt-work");
        Path classes = Paths.get(opt("classes"));
        Path testClasses = Paths.get(opt("test-classes"));
        Path genSrc = Paths.get(opt("gen-sources"));
        Path genTestRes = Paths.get(opt("gen-test-resources"));
        Path manifest = Paths.get(opt("manifest")).toAbsolutePath();
        // Res and asset paths that are not existing directories are dropped without an error.
        List<Path> appRes = opts("res").stream().map(Paths::get).filter(Files::isDirectory).collect(Collectors.toList());
        List<Path> assets = opts("assets").stream().map(Paths::get).filter(Files::isDirectory).collect(Collectors.toList());
        String aapt = opt("aapt", "aapt");
        String framework = opt("framework", "/usr/share/android-framework-res/framework-res.apk");
        String maxRes = opt("max-res-version", "");
        // Any value other than "true" (case ignored) copies AAR res verbatim instead of rewriting
        // it.
        boolean filter = Boolean.parseBoolean(opt("filter", "true"));

        // The work tree is wiped first because explode and copyFiltered only add or overwrite
        // files, so exploded AARs or rewritten res from an earlier run would otherwise reach aapt.
        deleteTree(work);
        Files.createDirectories(work);
        // 1. AARs
        List<Aar> main = explode(opts("aars"), work.resolve("exploded/main"), classes);
        List<Aar> test = explode(opts("test-aars"), work.resolve("exploded/test"), testClasses);
        System.out.printf("[aar-res] %d main AARs, %d test AARs; classes into %s and %s%n", main.size(), test.size(), classes, testClasses);

        // 2. library res
        Map<String, String> macros = new HashMap<>();
        // All macro definitions are gathered before any file is copied, so a reference in one AAR
        // can be inlined from a macro another AAR defines; on a repeated name the AAR later in
        // file-name order wins.
        for (Aar a : main) if (a.res != null) collectMacros(a.res, macros);
        List<Path> libRes = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Aar a : main) {
            if (a.res == null) continue;
            Path dst = work.resolve("aar-res").resolve(a.name).resolve("res");
            if (filter) copyFiltered(a, dst, macros); else copyTree(a.res, dst);
            libRes.add(dst);
        }
        // Only AARs with a non-empty R.txt add their package, so aapt writes an R class under that
        // package.
        for (Aar a : main) if (a.hasSymbols) packages.add(a.pkg);
        packages.addAll(opts("extra-package"));   // packages of the app's own modules that read R under their name

        // 3. stub framework
        List<String> includes = new ArrayList<>(List.of(framework));
        // The stub is built only when --android-all names a jar and --skip-fix stub is absent.
        if (fix("stub") && !opt("android-all", "").isEmpty()) {
            Path stub = buildStub(aapt, framework, Paths.get(opt("android-all")), work.resolve("android-stub"));
            // Null means the framework already declares every public symbol, so aapt gets a single
            // -I.
            if (stub != null) includes.add(stub.toString());
        }

        // 4. aapt package
        deleteTree(genSrc);
        Files.createDirectories(genSrc);
        Path apk = out.resolve("aapt/resources.ap_");
        Path symbols = out.resolve("aapt");
        Files.createDirectories(symbols);
        // -m creates package folders under -J, and --auto-add-overlay lets the AAR res folders add
        // resources the app res lacks instead of only overriding existing ones.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString()));
        if (!maxRes.isEmpty()) { cmd.add("--max-res-version"); cmd.add(maxRes); }
        for (Path r : appRes) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Path a : assets) { cmd.add("-A"); cmd.add(a.toString()); }
        for (String i : includes) { cmd.add("-I"); cmd.add(i); }
        // Duplicate packages, such as two AARs sharing one, are removed while keeping first-seen
        // order, then joined with ':'.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", new LinkedHashSet<>(packages))); }
        cmd.addAll(List.of("-J", genSrc.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
        cmd.addAll(opts("aapt-arg"));
        // The command is saved space-joined so a failing aapt run can be repeated by hand.
        Files.writeString(out.resolve("aapt/aapt-command.txt"), String.join(" ", cmd) + "\n");
        run(cmd, out.resolve("aapt/aapt.log"));

        // 5. symbol check: R fields that the AARs' bytecode reads must exist in the generated R classes
        Set<String> have = readSymbolNames(symbols.resolve("R.txt"));
        Set<String> rPackages = new HashSet<>(packages);
        int missingTotal = 0, refsTotal = 0;
        for (Aar a : main) {
            Set<String> missing = new TreeSet<>();
            // References count against the R classes of every package in rPackages, including
            // --extra-package ones, not only the AAR's own.
            Set<String> refs = rFieldRefs(a.dir.resolve("classes.jar"), rPackages);
            refsTotal += refs.size();
            for (String ref : refs) if (!have.contains(ref)) missing.add(ref);
            if (!missing.isEmpty()) {
                missingTotal += missing.size();
                REPORT.add("R fields read by " + a.name + " classes but missing from generated R (" + missing.size() + "): " + missing);
            }
        }

        // 6. Robolectric test_config.properties
        Path props = genTestRes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        Properties p = new Properties();
        // --config-keys is a comma list choosing which properties are written; by default all four
        // are.
        Set<String> keys = new HashSet<>(Arrays.asList(opt("config-keys", "android_resource_apk,android_merged_manifest,android_merged_assets,android_custom_package").split(",")));
        if (keys.contains("android_resource_apk")) p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        if (keys.contains("android_merged_manifest")) p.setProperty("android_merged_manifest", manifest.toString());
        // Only the first existing assets folder is recorded; with none the key is left out.
        if (keys.contains("android_merged_assets") && !assets.isEmpty())
            p.setProperty("android_merged_assets", assets.get(0).toAbsolutePath().toString());
        if (keys.contains("android_custom_package")) p.setProperty("android_custom_package", readPackage(manifest));
        try (Writer w = Files.newBufferedWriter(props)) { p.store(w, "written by AarRes.java"); }

        for (String r : REPORT) System.out.println("[aar-res] " + r);
        System.out.printf("[aar-res] aapt wrote %s, R.java for %d packages, %s; %d R fields read by AAR classes, %d missing%n",
                apk, packages.size() + 1, props, refsTotal, missingTotal);
        // Missing symbols fail the build only with --fail-on-missing-symbols true; otherwise they
        // are just reported.
        if (missingTotal > 0 && Boolean.parseBoolean(opt("fail-on-missing-symbols", "false")))
            throw new IllegalStateException("library R symbols missing, see above");
    }

    // ---------------------------------------------------------------- AARs
    static final class Aar {
        /**
         * name is the AAR file name without .aar, dir its unpacked folder, res its res folder or
         * null when that holds no regular file, and hasSymbols whether its R.txt is non-empty.
         */
        String name, pkg; Path dir, res; boolean hasSymbols;
    }

    /**
     * Collects the .aar files of all given folders, skipping missing folders, unpacks each and
     * merges its jars' classes into classesOut; every jar overwrites the same tree, so a class in
     * two jars ends up as the copy from the AAR later in file-name order.
     */
    static List<Aar> explode(List<String> dirs, Path into, Path classesOut) throws IOException {
        List<Path> files = new ArrayList<>();
        for (String d : dirs) {
            Path p = Paths.get(d);
            if (!Files.isDirectory(p)) continue;
            try (Stream<Path> s = Files.list(p)) { s.filter(f -> f.toString().endsWith(".aar")).forEach(files::add); }
        }
        // Sorting by file name alone fixes the order of overlays and class overwrites whatever
        // folder a file came from.
        files.sort(Comparator.comparing(f -> f.getFileName().toString()));
        List<Aar> out = new ArrayList<>();
        for (Path f : files) {
            Aar a = new Aar();
            a.name = f.getFileName().toString().replaceFirst("\\.aar$", "");
            a.dir = into.resolve(a.name);
            unzip(f, a.dir, null);
            a.pkg = readPackage(a.dir.resolve("AndroidManifest.xml"));
            Path res = a.dir.resolve("res");
            // A res folder holding only empty directories counts as absent, so it is neither
            // copied nor passed to aapt.
            if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { if (s.anyMatch(Files::isRegularFile)) a.res = res; }
            Path rtxt = a.dir.resolve("R.txt");
            a.hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
            Files.createDirectories(classesOut);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
            Path libs = a.dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            // The jar manifest, signature files and module-info.class are skipped because every
            // jar would write them to the same path in the shared class tree.
            for (Path j : jars) unzip(j, classesOut, name -> !name.equals("META-INF/MANIFEST.MF")
                    && !name.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)") && !name.endsWith("module-info.class"));
            out.add(a);
        }
        return out;
    }

    /**
     * Extracts file entries, optionally filtered by name, creating parent folders and overwriting
     * files; an entry such as ../x normalizes outside dest and aborts the extraction with
     * IOException.
     */
    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> accept) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (accept != null && !accept.test(e.getName()))) continue;
                Path t = dest.resolve(e.getName()).normalize();
                if (!t.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String readPackage(Path manifest) throws IOException {
        // Takes the first package="..." inside the opening manifest tag, even when its attributes
        // span lines; without one an IOException is thrown.
        Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    // ---------------------------------------------------------------- res filter
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches both <id name="x"/> and <id name="x"></id>; group 1 is the name reused in the <item
     * type="id"> replacement.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Matches the whole opening tag of any attr whose name starts with android:, with or without
     * format; copyFiltered then strips format from each match.
     */
    static final Pattern ANDROID_ATTR_WITH_FORMAT = Pattern.compile("<attr\\b[^>]*\\bname=\"android:[^\"]+\"[^>]*>");
    /**
     * Matches a dimen whose whole value is a number followed by % or %p, e.g. <dimen
     * name="w">30%</dimen> becomes <item name="w" type="dimen">30%</item>.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-+0-9.]+%p?)\\s*</dimen>");
    /**
     * The leading whitespace is part of the match, so removing format leaves no stray space.
     */
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /**
     * Scans .xml files whose parent folder name starts with values and stores each macro body,
     * trimmed, under its name; a later file with the same name overwrites the earlier body.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml"))::iterator) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static String expandMacros(String s, Map<String, String> macros, Path f) {
        for (int round = 0; round < 10 && s.contains("@macro/"); round++) {
            Matcher m = MACRO_REF.matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
                m.appendReplacement(b, Matcher.quoteReplacement(v));
            }
            m.appendTail(b);
            s = b.toString();
        }
        return s;
    }

    /**
     * Running totals per rewrite kind over all AARs; copyFiltered snapshots it and reports only
     * its own difference.
     */
    static final Map<String, Integer> COUNTS = new TreeMap<>();
    static void count(String what, int n) { if (n > 0) COUNTS.merge(what, n, Integer::sum); }

    static void copyFiltered(Aar a, Path dst, Map<String, String> macros) throws Exception {
        Map<String, Integer> before = new TreeMap<>(COUNTS);
        List<Path> files;
        try (Stream<Path> s = Files.walk(a.res)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        for (Path f : files) {
            Path rel = a.res.relativize(f);
            Path t = dst.resolve(rel);
            Files.createDirectories(t.getParent());
            // dir is the resource folder name such as values-v21 or layout, which selects the
            // rewrites below.
            String dir = rel.getParent().toString();
            if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
            String s = Files.readString(f);
            String o = s;
            if (dir.startsWith("values")) {
                // Matches are counted before the skip check, but recorded only when the rewrite
                // runs.
                Matcher m = MACRO.matcher(s); int n = 0; while (m.find()) n++;
                if (fix("macro")) {
                    count("<macro> definitions removed", n);
                    // Definitions are deleted because aapt 1 does not know the macro element;
                    // their bodies were already collected and are inlined where referenced below.
                    s = MACRO.matcher(s).replaceAll("");
                }
                m = ID_TAG.matcher(s); n = 0; while (m.find()) n++;
                if (fix("id")) {
                    count("<id name=../> rewritten to <item type=\"id\"/>", n);
                    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                }
                m = ANDROID_ATTR_WITH_FORMAT.matcher(s);
                StringBuilder b = new StringBuilder(); n = 0;
                while (m.find()) {
                    String tag = m.group();
                    // With the fix skipped the tag stays as is and nothing is counted; otherwise
                    // <attr name="android:lStar" format="float"/> becomes <attr
                    // name="android:lStar"/>.
                    String fixed = fix("android-attr-format") ? FORMAT.matcher(tag).replaceAll("") : tag;
                    if (!fixed.equals(tag)) n++;
                    m.appendReplacement(b, Matcher.quoteReplacement(fixed));
                }
                m.appendTail(b); s = b.toString();
                count("format= dropped from <attr name=\"android:..\">", n);
                m = FRACTION_DIMEN.matcher(s); n = 0; while (m.find()) n++;
                if (fix("fraction-dimen")) {
                    count("<dimen>N%</dimen> rewritten to <item type=\"dimen\">", n);
                    s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                }
            }
            // Every "@id/ in the file becomes "@+id/, even where the id was declared earlier,
            // since @+id/ also refers to an existing id.
            if (fix("forward-id") && !dir.startsWith("values") && s.contains("\"@id/")) {
                // aapt 1 cannot resolve an @id/x that is only created by a later @+id/x in the same file
                int n = 0; Matcher m = Pattern.compile("\"@id/").matcher(s); while (m.find()) n++;
                count("\"@id/ -> \"@+id/ in XML files", n);
                s = s.replace("\"@id/", "\"@+id/");
            }
            // Runs on values and other XML alike, after the definitions were stripped, using the
            // map gathered from every main AAR.
            if (fix("macro") && s.contains("@macro/")) {
                int n = 0; Matcher m = MACRO_REF.matcher(s); while (m.find()) n++;
                count("@macro/ references inlined", n);
                s = expandMacros(s, macros, f);
            }
            // Unchanged files are copied as bytes rather than rewritten, keeping their exact
            // encoding.
            if (s.equals(o)) Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            else Files.writeString(t, s);
        }
        List<String> changes = new ArrayList<>();
        for (var e : COUNTS.entrySet()) {
            // Only kinds that grew during this AAR are listed, e.g. a total going from 3 to 5
            // reports 2.
            int d = e.getValue() - before.getOrDefault(e.getKey(), 0);
            if (d > 0) changes.add(e.getKey() + ": " + d);
        }
        if (!changes.isEmpty()) REPORT.add(a.name + ": " + String.join("; ", changes));
    }

    // ---------------------------------------------------------------- stub 'android' package
    static Path buildStub(String aapt, String framework, Path androidAll, Path dir) throws Exception {
        // public attrs and colours of the framework aapt links against
        Set<String> have = new HashSet<>(), haveColors = new HashSet<>();
        // Captures type, name and flags from aapt's spec lines for package 0x01 only.
        Pattern p = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:(attr|color)/([A-Za-z0-9_]+): flags=0x([0-9a-f]{8})");
        // stderr is merged so the process cannot block on an unread error pipe.
        Process pr = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = p.matcher(l);
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0)   // public
                    (m.group(1).equals("attr") ? have : haveColors).add(m.group(2));
            }
        }
        // With no public attrs read, every android.R attr would look newer, so the build stops
        // instead.
        if (pr.waitFor() != 0 || have.isEmpty()) throw new IllegalStateException("aapt dump resources " + framework + " failed");
        // public symbols of the SDK the tests run on (android.R$attr, and with --stub-types also android.R$color)
        List<String> types = Arrays.asList(opt("stub-types", "attr").split(","));
        Map<String, Map<String, Integer>> newer = new TreeMap<>();
        // The null parent makes android.R load only from the android-all jar, not from this tool's
        // class path; false skips static initializers.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : types) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                Set<String> known = type.equals("attr") ? have : haveColors;
                for (Field fld : c.getFields()) {
                    // Only static int fields count, and names the framework already exposes as
                    // public are skipped.
                    if (fld.getType() != int.class || !Modifier.isStatic(fld.getModifiers()) || known.contains(fld.getName())) continue;
                    int id = fld.getInt(null);
                    if ((id >>> 24) != 0x01) continue;
                    if (type.equals("attr") && (id >>> 16) != 0x0101) continue;   // 0x01b7xxxx etc.: flagged, not finalized
                    newer.computeIfAbsent(type, k -> new TreeMap<>()).put(fld.getName(), id);
                }
            }
        }
        // Nothing newer means no stub, so main passes only the framework.
        if (newer.isEmpty()) return null;
        Path res = dir.resolve("res/values");
        Files.createDirectories(res);
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder b = new StringBuilder("<resources>\n");
        // TreeMaps keep the generated XML sorted, attr before color and names alphabetically.
        for (var t : newer.entrySet()) for (var e : t.getValue().entrySet()) {
            if (t.getKey().equals("attr"))
                b.append(String.format("  <attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>%n", e.getKey()));
            else if (t.getKey().equals("color"))
                b.append(String.format("  <color name=\"%s\">#FF000000</color>%n", e.getKey()));
            // public pins the id to the one read from android.R in the android-all jar.
            b.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), e.getKey(), e.getValue()));
        }
        b.append("</resources>\n");
        Files.writeString(res.resolve("attrs.xml"), b.toString());
        Path apk = dir.resolve("android-stub.apk");
        // -x gives the stub package id 0x01, so the pinned 0x01 ids fit it.
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
        for (var t : newer.entrySet())
            REPORT.add("stub android package: " + t.getValue().size() + " " + t.getKey() + " symbols newer than " + framework + " (e.g. "
                    + t.getValue().keySet().stream().limit(6).collect(Collectors.joining(", ")) + ")");
        return apk;
    }

    // ---------------------------------------------------------------- misc
    static Set<String> readSymbolNames(Path rtxt) throws IOException {
        // An R.txt line such as "int attr name 0x..." or "int[] styleable name { ... }" yields
        // "attr/name" from its second and third tokens; shorter lines are ignored.
        Set<String> s = new HashSet<>();
        for (String l : Files.readAllLines(rtxt)) {
            String[] p = l.trim().split("\\s+");
            if (p.length >= 3) s.add(p[1] + "/" + p[2]);
        }
        return s;
    }

    // Fieldrefs to <pkg>/R$<type>.<name> in the constant pools of a jar's classes, as "type/name"
    static Set<String> rFieldRefs(Path jar, Set<String> rPackages) throws IOException {
        Set<String> out = new TreeSet<>();
        if (!Files.exists(jar)) return out;
        // Package names become internal class-name prefixes, e.g. androidx.core becomes
        // androidx/core/R$.
        Set<String> rClassPrefixes = rPackages.stream().map(p -> p.replace('.', '/') + "/R$").collect(Collectors.toSet());
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".class")) continue;
                DataInputStream d = new DataInputStream(new ByteArrayInputStream(in.readAllBytes()));
                // Entries without the class-file magic are skipped.
                if (d.readInt() != 0xCAFEBABE) continue;
                // Minor and major version are skipped; the next short is the constant pool count,
                // whose valid indexes run from 1 to count - 1.
                d.readUnsignedShort(); d.readUnsignedShort();
                int n = d.readUnsignedShort();
                // utf holds Utf8 texts, a and b each entry's first and second index, tag its kind,
                // all indexed by pool slot.
                String[] utf = new String[n]; int[] a = new int[n], b = new int[n], tag = new int[n];
                for (int i = 1; i < n; i++) {
                    tag[i] = d.readUnsignedByte();
                    switch (tag[i]) {
                        case 1: utf[i] = d.readUTF(); break;
                        case 3: case 4: d.readInt(); break;
                        // Long and double occupy two slots, so the unused second one is skipped.
                        case 5: case 6: d.readLong(); i++; break;
                        // Class, String, MethodType, Module and Package entries hold one index.
                        case 7: case 8: case 16: case 19: case 20: a[i] = d.readUnsignedShort(); break;
                        // Field, method and interface-method refs, NameAndType, Dynamic and
                        // InvokeDynamic hold two indexes.
                        case 9: case 10: case 11: case 12: case 17: case 18: a[i] = d.readUnsignedShort(); b[i] = d.readUnsignedShort(); break;
                        case 15: d.readUnsignedByte(); d.readUnsignedShort(); break;
                        // An unknown tag gives no entry length, so the rest of the pool cannot be
                        // walked.
                        default: throw new IOException("bad constant pool tag " + tag[i] + " in " + e.getName());
                    }
                }
                for (int i = 1; i < n; i++) {
                    if (tag[i] != 9) continue;
                    // Fieldref to Class to its Utf8 name, e.g. androidx/core/R$styleable.
                    String cls = utf[a[a[i]]];
                    int dollar = cls.lastIndexOf("/R$");
                    // The text up to and including /R$ must be one of the prefixes, so R classes
                    // of other packages are skipped.
                    if (dollar < 0 || !rClassPrefixes.contains(cls.substring(0, dollar + 3))) continue;
                    // Fieldref to NameAndType to its name gives entries such as
                    // styleable/ColorStateListItem_android_lStar.
                    out.add(cls.substring(dollar + 3) + "/" + utf[a[b[i]]]);
                }
            }
        }
        return out;
    }

    /**
     * stdout and stderr go to the log; the console echo leaves out lines with two specific aapt
     * warnings, shows up to 80 lines and stops the build on failure, and up to 20 on success.
     */
    static void run(List<String> cmd, Path log) throws Exception {
        Files.createDirectories(log.getParent());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        int rc = p.waitFor();
        List<String> lines = Files.readAllLines(log);
        List<String> shown = lines.stream().filter(l -> !l.contains("ResTable_typeSpec entry count inconsistent")
                && !l.contains("is beyond type entryCount")).collect(Collectors.toList());
        if (rc != 0) {
            shown.stream().limit(80).forEach(l -> System.out.println("[aapt] " + l));
            throw new IllegalStateException(cmd.get(0) + " failed (" + rc + "), log: " + log);
        }
        if (!shown.isEmpty()) { shown.stream().limit(20).forEach(l -> System.out.println("[aapt] " + l)); }
    }

    /**
     * Files.walk yields each directory before its contents, so folders exist before their files
     * are copied.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before parents, so each directory is empty when deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
