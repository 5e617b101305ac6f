/*
 * Makes the app's Android resources and its AAR libraries usable by a plain JVM compile and a
 * Robolectric test run. It unpacks each AAR and copies its classes into the class output
 * directories, renaming old support-library class references. It rewrites each library's res/ into
 * a form aapt v1 accepts, runs aapt once over the app's and libraries' resources, and generates R
 * classes from the resulting R.txt. main runs these steps in a fixed order, and the static fields
 * base, out and aapt are set first in main and read by most helpers. Unpacked AARs and class
 * directories are reused on later runs when a stamp file shows their inputs unchanged.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of a Maven build that has neither Gradle nor the Android SDK.
 * Started by exec-maven-plugin (phase generate-sources) with the JDK's single-file launcher:
 *
 *   java tools/AndroidRes.java BASEDIR BUILDDIR FRAMEWORK_RES_APK ANDROID_ALL_JAR [AAPT]
 *
 * In:  BUILDDIR/aars/main/*.aar, BUILDDIR/aars/test/*.aar (copied there by maven-dependency-plugin),
 *      src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional).
 * Out: BUILDDIR/classes, BUILDDIR/test-classes   the AARs' classes.jar (+ libs/*.jar), unpacked
 *      BUILDDIR/aar-res/NAME/res                   library res/, rewritten so aapt v1 accepts it
 *      BUILDDIR/aapt/framework-ext.apk             "android" package with attrs newer than framework-res
 *      BUILDDIR/app.ap_, BUILDDIR/aapt/R.txt       aapt package output (resources.arsc, binary XML, manifest)
 *      BUILDDIR/aapt/test-manifest                 the manifest plus test AARs' plain <activity/> entries
 *      BUILDDIR/generated-sources/aapt             R classes: one per library package (its own symbols,
 *                                                  app ids), and the app's unless hand-written
 *      BUILDDIR/test-classes/com/android/tools/test_config.properties   for Robolectric
 */
public class AndroidRes {
    /** API level of Debian's framework-res.apk (android-framework-res 10). */
    static final int FRAMEWORK_API = Integer.getInteger("android.framework.api", 29);

    /**
     * Both paths are made absolute in main before any helper runs; helpers resolve paths against
     * them, and checkIds relativizes a path against base.
     */
    static Path base, out;
    /**
     * Command name or path for every aapt call, both dump and package.
     */
    static String aapt;

    /**
     * The steps depend on one another in this order: AARs must be unpacked before their res and
     * R.txt are read, library res must be rewritten before buildFrameworkExt scans it, and aapt
     * must have written R.txt before any R class is generated.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        out = Paths.get(args[1]).toAbsolutePath();
        Path frameworkRes = Paths.get(args[2]);
        Path androidAll = Paths.get(args[3]);
        // A missing or empty fifth argument falls back to "aapt", which ProcessBuilder looks up on
        // the PATH.
        aapt = args.length > 4 && !args[4].isEmpty() ? args[4] : "aapt";
        // module packages whose code imports their own R (pkg.R): each gets the app's whole R
        List<String> modulePackages = args.length > 5 ? List.of(args[5].split(",")) : List.of();
        // Start time for the elapsed milliseconds in the closing summary line.
        long t0 = System.currentTimeMillis();

        // explode sorts by AAR file name, so the order of the -S directories below stays the same
        // from run to run.
        List<Path> mainAars = explode("main");
        List<Path> testAars = explode("test");
        // Skipped as a whole when the stamp in the target directory lists the same AAR names as
        // this run.
        unpackClasses(mainAars, out.resolve("classes"));
        unpackClasses(testAars, out.resolve("test-classes"));

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // Needed before the library loop ends, because a library that declares this same package
        // is removed from libSymbols and gets no separate R.
        String appPackage = packageOf(manifest);

        // ---- resources: the app's first (aapt: first -S wins), then each library's, rewritten for aapt v1 ----
        Path resOut = out.resolve("aar-res");
        // The rewritten copies are rebuilt from nothing on every run, so files from an earlier
        // version of a changed AAR cannot survive in its copy.
        deleteTree(resOut);
        // Macros from every main AAR are collected before anything is copied, so a reference can
        // be expanded wherever its macro is defined; a later definition with the same name
        // replaces an earlier one.
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path aar : mainAars) collectMacros(aar.resolve("res"), macros);
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        // TreeMap so library R classes are generated in package order, and the counts in the
        // summary do not depend on AAR order.
        Map<String, Set<String>> libSymbols = new TreeMap<>();   // package -> "type name" from its R.txt
        for (Path aar : mainAars) {
            Path rtxt = aar.resolve("R.txt");
            // An AAR with no R.txt, or an empty one, adds no symbols, although its res is still
            // copied below.
            if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) {
                // AARs that declare the same manifest package share one set, so their symbols
                // merge into a single R.
                Set<String> syms = libSymbols.computeIfAbsent(packageOf(aar.resolve("AndroidManifest.xml")), k -> new TreeSet<>());
                for (String line : Files.readAllLines(rtxt)) {
                    // With a limit of 4, a line such as "int[] styleable Foo { 0x1, 0x2 }" keeps
                    // the array as one field; "int id title 0x7f0a0001" gives the key "id title".
                    String[] f = line.split(" ", 4);
                    if (f.length >= 3) syms.add(f[1] + " " + f[2]);
                }
            }
            Path res = aar.resolve("res");
            // An AAR whose res holds only empty directories adds no -S directory, but its R.txt
            // symbols were already recorded.
            if (!Files.isDirectory(res) || isEmptyTree(res)) continue;
            // The copy is named after the unpacked directory, which is the AAR file name without
            // ".aar".
            Path dst = resOut.resolve(aar.getFileName()).resolve("res");
            copyRes(res, dst, macros);
            resDirs.add(dst);
        }
        // The app package gets an R with every merged symbol below, not one built from a library's
        // symbol list.
        libSymbols.remove(appPackage);

        // ---- framework attrs newer than API 29 (e.g. android:lStar in androidx.core >= 1.7) ----
        Path frameworkExt = buildFrameworkExt(resDirs, frameworkRes, androidAll);

        // ---- aapt package (app.ap_ only serves the tests: Robolectric takes the components from
        //      its manifest, so test AARs' activities go in too) ----
        Path aaptOut = out.resolve("aapt");
        Files.createDirectories(aaptOut);
        Path testManifest = testManifest(manifest, testAars);
        // --auto-add-overlay lets a later -S directory add resources the first one lacks instead
        // of failing.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", testManifest.toString(), "-I", frameworkRes.toString(),
                "-F", out.resolve("app.ap_").toString(),
                // R.txt is only written together with R.java (-J); that R.java is not compiled
                "-J", aaptOut.toString(), "--output-text-symbols", aaptOut.toString()));
        // The second -I supplies ids for framework attrs that framework-res does not define.
        if (frameworkExt != null) { cmd.add("-I"); cmd.add(frameworkExt.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // The app's directory is first in resDirs, so it is passed first.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // run prints aapt's output and throws when aapt exits with a non-zero code, which stops
        // the build here.
        run(cmd, "aapt package (" + resDirs.size() + " res dirs)");

        // ---- R classes from R.txt ----
        Map<String, String[]> appSymbols = readRTxt(aaptOut.resolve("R.txt"));
        Path gen = out.resolve("generated-sources/aapt");
        // Cleared so that an R for a package no longer in the set is not left behind to be
        // compiled.
        deleteTree(gen);
        // Counts only the library symbols that aapt's merged R.txt lacks; the module and app R
        // classes draw their symbols from that same R.txt, so their counts would be zero.
        int missing = 0;
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
            // A hand-written R in parts-src or stubs replaces the generated one for that library
            // package, and its ids are not checked.
            Path handLibR = findHandWrittenR(e.getKey());
            // A library R gets its own symbol names with the app's ids, because after the merge
            // every resource has its id in the app's single table.
            if (handLibR == null) missing += writeR(gen, e.getKey(), appSymbols, e.getValue());
        }
        // Empty entries, such as the middle one in "a,,b", are skipped, and names are trimmed;
        // each module R gets every app symbol.
        for (String pkg : modulePackages) if (!pkg.isBlank()) writeR(gen, pkg.trim(), appSymbols, appSymbols.keySet());
        Path handR = findHandWrittenR(appPackage);
        // checkIds throws when any hand-written id differs from aapt's, so the build stops instead
        // of compiling an R with stale ids.
        if (handR == null) writeR(gen, appPackage, appSymbols, appSymbols.keySet());
        else checkIds(handR, appSymbols);

        // ---- Robolectric: binary resources from the aapt-built APK ----
        Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
        // The file goes under test-classes so it is found on the test classpath under
        // com/android/tools; the paths written into it are absolute because out is absolute.
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg,
                "android_merged_manifest=" + testManifest + "\n" +
                "android_resource_apk=" + out.resolve("app.ap_") + "\n" +
                "android_custom_package=" + appPackage + "\n");

        // The note on missing symbols appears only when at least one library symbol was set to 0.
        System.out.printf("[android-res] %d main + %d test AARs, %d res dirs, R for %d library packages%s, %d ms%n",
                mainAars.size(), testAars.size(), resDirs.size(), libSymbols.size(),
                missing > 0 ? " (" + missing + " library symbols absent from the merged resources, set to 0)" : "",
                System.currentTimeMillis() - t0);
    }

    /**
     * Matches only self-closing activity elements; an activity with child elements such as intent
     * filters is not picked up.
     */
    static final Pattern ACTIVITY = Pattern.compile("<activity\\b[^>]*/>");

    /**
     * The manifest for app.ap_ and Robolectric: the app's plus the resource-free <activity/> entries
     * of test AARs (ui-test-manifest's androidx.activity.ComponentActivity, for createComposeRule()).
     */
    static Path testManifest(Path manifest, List<Path> testAars) throws IOException {
        // Activities whose attributes refer to a resource ("@...") are left out, because test
        // AARs' res is never passed to aapt and such a reference could not resolve.
        StringBuilder extra = new StringBuilder();
        for (Path aar : testAars) {
            Matcher a = ACTIVITY.matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
            while (a.find()) if (!a.group().contains("\"@")) extra.append("        ").append(a.group()).append("\n");
        }
        // With no extra activities the app's own manifest is used, and no copy is written.
        if (extra.length() == 0) return manifest;
        Path m = out.resolve("aapt/test-manifest/AndroidManifest.xml");   // aapt wants this file name
        Files.createDirectories(m.getParent());
        // The entries go before the closing application tag; if the manifest lacks that tag, the
        // copy matches the original.
        Files.writeString(m, Files.readString(manifest).replace("</application>", extra + "    </application>"));
        return m;
    }

    // ------------------------------------------------------------------ AARs

    /** Unzips BUILDDIR/aars/SCOPE/*.aar to BUILDDIR/aars/SCOPE-x/NAME (again only when the .aar changes). */
    static List<Path> explode(String scope) throws IOException {
        // Layout is BUILDDIR/aars/main/foo-1.0.aar unpacked into BUILDDIR/aars/main-x/foo-1.0.
        Path dir = out.resolve("aars").resolve(scope);
        List<Path> result = new ArrayList<>();
        // A missing scope directory, for example when there are no test AARs, gives an empty list.
        if (!Files.isDirectory(dir)) return result;
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) {
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            Path x = out.resolve("aars").resolve(scope + "-x").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Path done = x.resolve(".done");
            // Unpacks again when the .done marker is absent or older than the .aar; the marker is
            // written last, so an interrupted unpack is redone on the next run.
            if (!Files.exists(done) || Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                deleteTree(x);
                unzip(aar, x, n -> true);
                Files.writeString(done, "");
            }
            result.add(x);
        }
        return result;
    }

    /** Puts the classes of each AAR (classes.jar, libs/*.jar) into a class output directory. */
    static void unpackClasses(List<Path> aars, Path classesDir) throws IOException {
        // The stamp holds the AAR directory names joined by newlines; only the names are compared.
        Path stamp = classesDir.resolve("META-INF/aar-classes.list");
        String list = aars.stream().map(a -> a.getFileName().toString()).collect(Collectors.joining("\n"));
        if (Files.exists(stamp) && Files.readString(stamp).equals(list)) return;
        for (Path aar : aars) {
            List<Path> jars = new ArrayList<>();
            if (Files.isRegularFile(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
            if (Files.isDirectory(aar.resolve("libs"))) {
                try (Stream<Path> s = Files.list(aar.resolve("libs"))) {
                    s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            // Jars are unpacked in order and overwrite same-named entries; each jar's manifest is
            // skipped.
            for (Path jar : jars) unzip(jar, classesDir, n -> !n.equals("META-INF/MANIFEST.MF"));
        }
        // Renaming runs over the whole directory, including classes left by earlier runs.
        jetify(classesDir);
        Files.createDirectories(stamp.getParent());
        // Written last, so a run that fails before this point does all the work again next time.
        Files.writeString(stamp, list);
    }

    /** Support-library names still used by some served AARs (SmartRefreshLayout 2.1.0, LiteAV), and their AndroidX names. */
    static final String[][] SUPPORT_TO_ANDROIDX = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
        {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites those names in the constant pool of every class under dir that uses them (what Jetifier does). */
    static void jetify(Path dir) throws IOException {
        List<Path> classes;
        try (Stream<Path> s = Files.walk(dir)) {
            classes = s.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path f : classes) {
            byte[] b = Files.readAllBytes(f);
            // ISO-8859-1 maps each byte to one char, so this finds the ASCII text in the class
            // file's UTF-8 constants cheaply; classes without it are not parsed.
            if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
            ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
            DataOutputStream out = new DataOutputStream(bos);
            // Magic number, then minor and major version, copied unchanged.
            out.writeInt(in.readInt()); out.writeInt(in.readInt());
            // Constant pool entries are numbered 1 to count - 1, which is why the loop starts at
            // 1.
            int count = in.readUnsignedShort();
            out.writeShort(count);
            boolean changed = false;
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                out.writeByte(tag);
                int len;
                switch (tag) {
                    // CONSTANT_Utf8: readUTF and writeUTF use the same 2-byte length and modified
                    // UTF-8 as class files, so a longer name is written with its new length.
                    case 1:
                        String s = in.readUTF(), t = s;
                        // Each pair replaces every occurrence in table order; a prefix such as
                        // ".../NestedScrolling" also covers NestedScrollingChild and
                        // NestedScrollingParent.
                        for (String[] m : SUPPORT_TO_ANDROIDX) t = t.replace(m[0], m[1]);
                        changed |= !t.equals(s);
                        out.writeUTF(t);
                        continue;
                    // Long and Double take 8 bytes and two pool slots, so the index skips one.
                    case 5: case 6: len = 8; i++; break;
                    // Integer, Float, the three member references, NameAndType, Dynamic and
                    // InvokeDynamic each carry 4 bytes.
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: len = 4; break;
                    // MethodHandle: a 1-byte kind plus a 2-byte index.
                    case 15: len = 3; break;
                    // Class, String, MethodType, Module and Package each carry a single 2-byte
                    // index.
                    default: len = 2;
                }
                byte[] raw = new byte[len];
                in.readFully(raw);
                out.write(raw);
            }
            // A class is rewritten only when a Utf8 constant actually changed.
            if (!changed) continue;
            // The rest of the class refers to pool entries by index, and the count is unchanged,
            // so it is copied byte for byte.
            in.transferTo(out);
            Files.write(f, bos.toByteArray());
        }
    }

    // ------------------------------------------------------------------ library resources for aapt v1

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches both the self-closing form and an empty element with a closing tag.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Only a literal number with % or %p is converted; "30%" becomes a fraction item.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Also takes the duplicate's indentation and one line break, so removing it leaves no blank
     * line.
     */
    static final Pattern SIMPLE_ATTR = Pattern.compile("[ \\t]*<attr\\s+name=\"([^\"]+)\"\\s*/>[ \\t]*\\r?\\n?");
    /**
     * Matches an API level at the end of a directory name, such as "values-night-v31".
     */
    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * Accepts type and name in either order.
     */
    static final Pattern VALUES_ID = Pattern.compile("<item\\s+(?:type=\"id\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"id\")");

    /**
     * Only XML files directly inside values* directories are searched; bodies are trimmed.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList())) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /** aapt2's <macro> is a textual substitution: inline it. */
    static String expandMacros(String text, Map<String, String> macros) {
        // Up to ten passes, so a macro whose body refers to another macro is expanded too:
        // @macro/a with body @macro/b, whose body is @color/x, takes two passes; an unknown name
        // stops the build.
        for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
            Matcher m = MACRO_REF.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    /** What aapt v1 rejects in values files written for aapt2. */
    static String fixValues(String text) {
        // Definitions are dropped here; their bodies were already collected from the raw files by
        // collectMacros.
        text = MACRO.matcher(text).replaceAll("");
        // <id name="x"/> is aapt2 shorthand
        text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // <dimen>30%</dimen>: "Fraction types not allowed"
        text = FRACTION_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // <attr format=".." name="android:x"/> re-declares a framework attr: "already defined"
        Matcher fa = ATTR_TAG.matcher(text);
        StringBuilder sb = new StringBuilder();
        // <attr name="android:textColor" format="color"/> becomes <attr
        // name="android:textColor"/>, a reference to the framework attr instead of a new
        // declaration.
        while (fa.find()) fa.appendReplacement(sb, Matcher.quoteReplacement(
                fa.group().contains("name=\"android:") ? fa.group().replaceAll("\\s+format=\"[^\"]*\"", "") : fa.group()));
        fa.appendTail(sb);
        text = sb.toString();
        // the same <attr name="x"/> twice in one declare-styleable
        Matcher m = STYLEABLE.matcher(text);
        sb = new StringBuilder();
        // Each styleable has its own seen set; the first copy is kept, and attrs with a format or
        // children never match and are never removed.
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = SIMPLE_ATTR.matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) a.appendReplacement(body, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(body);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void copyRes(Path src, Path dst, Map<String, String> macros) throws IOException {
        // ids is a TreeSet, so the generated file lists names in sorted order.
        Set<String> ids = new TreeSet<>(), valueIds = new HashSet<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            // res/*-v30 and up refer to framework resources that API 29's framework-res lacks
            // (@android:color/system_*, ...): drop them, the unversioned resources remain.
            Matcher api = API_QUALIFIER.matcher(dir);
            // With FRAMEWORK_API 29, a directory ending in -v31 is skipped, while one ending in
            // -v29 is copied.
            if (api.find() && Integer.parseInt(api.group(1)) > FRAMEWORK_API) continue;
            Path t = dst.resolve(src.relativize(f).toString());
            Files.createDirectories(t.getParent());
            if (f.toString().endsWith(".xml")) {
                String text = Files.readString(f);
                // VALUES_ID runs after fixValues, so ids written in the <id name=".."/> shorthand
                // are counted too.
                if (dir.startsWith("values")) {
                    text = fixValues(text);
                    Matcher m = VALUES_ID.matcher(text);
                    while (m.find()) valueIds.add(m.group(1) != null ? m.group(1) : m.group(2));
                } else {
                    Matcher m = NEW_ID.matcher(text);
                    while (m.find()) ids.add(m.group(1));
                }
                // Macros are expanded after fixValues has removed the definitions, so a
                // definition's body is never expanded in place.
                Files.writeString(t, expandMacros(text, macros));
            } else {
                // Images, fonts and other non-XML files are copied byte for byte.
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // aapt v1 rejects "@id/x" ahead of the "@+id/x" in the same layout: declare the ids up front
        ids.removeAll(valueIds);
        // Ids already declared in a values file are left out, and the file is written only when
        // some remain.
        if (!ids.isEmpty()) {
            Path idsXml = dst.resolve("values/aapt1-ids.xml");
            Files.createDirectories(idsXml.getParent());
            Files.writeString(idsXml, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                    + ids.stream().map(i -> "    <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining())
                    + "</resources>\n");
        }
    }

    // ------------------------------------------------------------------ framework attrs after API 29

    static final Pattern ANDROID_ATTR_USE = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"|<item\\s+name=\"android:(\\w+)\"|\\sandroid:(\\w+)\\s*=");
    /**
     * Lines for resource ids 0x0101xxxx name the attrs that framework-res defines.
     */
    static final Pattern FRAMEWORK_ATTR = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+):");

    /**
     * Resources that use a framework attr newer than framework-res.apk (androidx.core's
     * ColorStateListItem has android:lStar, API 31) don't link. aapt -x builds a package "android"
     * (id 0x01) that declares just those attrs with their real ids, read from android-all's
     * android.R$attr; it is passed as a second -I. Returns null when nothing is missing.
     */
    static Path buildFrameworkExt(List<Path> resDirs, Path frameworkRes, Path androidAll) throws Exception {
        Set<String> used = new TreeSet<>();
        for (Path dir : resDirs) {
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ANDROID_ATTR_USE.matcher(Files.readString(f));
                    while (m.find()) used.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
                }
            }
        }
        // Whatever is left after removing the names framework-res knows is newer than it or
        // unknown.
        Matcher fm = FRAMEWORK_ATTR.matcher(run(List.of(aapt, "dump", "resources", frameworkRes.toString()), "aapt dump"));
        while (fm.find()) used.remove(fm.group(1));
        if (used.isEmpty()) return null;

        Map<String, Integer> ids = new TreeMap<>();
        // A null parent makes android.R load from android-all alone, not from the build's own
        // classpath.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            // Used names not declared in android.R$attr get no id and are left for aapt to report.
            for (Field f : cl.loadClass("android.R$attr").getFields())
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && used.contains(f.getName()))
                    ids.put(f.getName(), f.getInt(null));
        }
        if (ids.isEmpty()) return null;   // unknown names: let aapt report them
        Path dir = out.resolve("aapt/framework-ext");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // The package is named android so that android:x in library resources resolves to these
        // attrs.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        StringBuilder sb = new StringBuilder("<resources>\n");
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            // A broad format lets any kind of value be assigned to the attr.
            sb.append("  <attr name=\"").append(e.getKey()).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
            // Pins the real framework id; an int of 16842752 is written as id="0x01010000".
            sb.append("  <public type=\"attr\" name=\"").append(e.getKey()).append(String.format("\" id=\"0x%08x\"/>%n", e.getValue()));
        }
        Files.writeString(dir.resolve("res/values/attrs.xml"), sb.append("</resources>\n").toString());
        Path apk = out.resolve("aapt/framework-ext.apk");
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), "aapt package framework-ext");
        System.out.println("[android-res] framework attrs newer than API " + FRAMEWORK_API + ": " + ids.keySet());
        return apk;
    }

    // ------------------------------------------------------------------ R classes

    /** R.txt: "int attr foo 0x7f010000" / "int[] styleable Foo { 0x1, 0x2 }" -> "type name" -> {javaType, value}. */
    static Map<String, String[]> readRTxt(Path rtxt) throws IOException {
        // Lines without exactly four fields are skipped; a repeated key keeps the last value.
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) m.put(f[1] + " " + f[2], new String[]{f[0], f[3]});
        }
        return m;
    }

    /** Writes PACKAGE.R with the given symbols and the app's ids; returns how many were not found. */
    static int writeR(Path gen, String pkg, Map<String, String[]> app, Collection<String> symbols) throws IOException {
        // TreeMap so the nested type classes come out in alphabetical order.
        Map<String, StringBuilder> types = new TreeMap<>();
        int missing = 0;
        for (String sym : symbols) {
            String[] ts = sym.split(" ");
            String[] v = app.get(sym);
            if (v == null) missing++;
            // For a symbol absent from R.txt the type is inferred: "styleable Foo" becomes int[]
            // Foo = new int[] { }, and "styleable Foo_bar" becomes int Foo_bar = 0.
            String javaType = v != null ? v[0] : (ts[0].equals("styleable") && !ts[1].contains("_") ? "int[]" : "int");
            String value = v != null ? v[1] : (javaType.equals("int[]") ? "{ }" : "0");
            types.computeIfAbsent(ts[0], k -> new StringBuilder())
                    .append("    public static ").append(javaType).append(' ').append(ts[1]).append(" = ")
                    .append(javaType.equals("int[]") ? "new int[] " : "").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("/* generated by tools/AndroidRes.java from aapt's R.txt */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        // Package a.b gives gen/a/b/R.java.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src.append("}\n").toString());
        return missing;
    }

    /**
     * parts-src under the build directory is checked before stubs under the project, and the first
     * match wins.
     */
    static Path findHandWrittenR(String pkg) {
        for (Path root : List.of(out.resolve("parts-src"), base.resolve("stubs"))) {
            Path p = root.resolve(pkg.replace('.', '/')).resolve("R.java");
            if (Files.isRegularFile(p)) return p;
        }
        return null;
    }

    /**
     * Line-based: a line containing "class X {" sets the current type for the fields that follow.
     */
    static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    /**
     * Matches static int fields with a hex or decimal literal; arrays and computed values are not
     * matched.
     */
    static final Pattern FIELD = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;");

    /** The int fields of a hand-written R must carry the ids aapt assigned (pinned by res/values/public.xml). */
    static void checkIds(Path handR, Map<String, String[]> app) throws IOException {
        List<String> bad = new ArrayList<>();
        int n = 0;
        String type = null;
        for (String line : Files.readAllLines(handR)) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = FIELD.matcher(line);
            // Styleable fields are skipped because their values are indexes into arrays, not
            // resource ids.
            while (f.find() && type != null && !type.equals("styleable")) {
                n++;
                int hand = Integer.decode(f.group(2));
                String[] v = app.get(type + " " + f.group(1));
                // A field missing from R.txt counts as a mismatch, as does 0x7f0a0001 by hand
                // against aapt's 0x7f0a0002.
                if (v == null || Integer.decode(v[1]) != hand)
                    bad.add(String.format("%s.%s: hand-written 0x%08x, aapt %s", type, f.group(1), hand, v == null ? "none" : v[1]));
            }
        }
        // Every mismatch is collected first, so one failure lists them all.
        if (!bad.isEmpty())
            throw new IllegalStateException("resource ids differ; pin them in res/values/public.xml:\n  " + String.join("\n  ", bad));
        System.out.println("[android-res] the " + n + " ids in " + base.relativize(handR) + " match aapt's");
    }

    // ------------------------------------------------------------------ util

    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * Takes the first package="..." attribute in the text; a manifest without one stops the build.
     */
    static String packageOf(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static String run(List<String> cmd, String what) throws IOException, InterruptedException {
        // stderr is merged into stdout and read to the end before waitFor, so the process cannot
        // stall on a full output pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(log);
            throw new IllegalStateException(what + " failed");
        }
        return log;
    }

    interface NameFilter { boolean accept(String name); }

    /**
     * Entries refused by the filter and directory entries are skipped; parent directories are
     * created as needed.
     */
    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path t = dest.resolve(e.getName()).normalize();
                // An entry whose name leads outside dest, such as one starting with ../, ends the
                // unzip with an IOException.
                if (!t.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * True when the tree holds only directories.
     */
    static boolean isEmptyTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.noneMatch(Files::isRegularFile);
        }
    }

    /**
     * Reverse order puts each path's contents before the path itself, so every directory is empty
     * by the time it is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
