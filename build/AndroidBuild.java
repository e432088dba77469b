// The part of an Android build that Maven lacks: unpacks the AARs, makes their resources
// acceptable to Debian's aapt (v1), runs aapt for the app (R.java for the app and its own
// packages, R.txt, resources.ap_), writes one R class per library with that library's symbols
// and the app's ids, and puts the AARs' classes on the class path.
// Run by pom.xml with Java's single-file source launcher:
//   java AndroidBuild.java main <target> <manifest> <res> <framework-res.apk> <pkg:pkg:...>
//   java AndroidBuild.java test <target>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Field-free utility class whose static methods main calls in a fixed order: unpack and clean the
 * AARs, run aapt once, then write the per-library R classes from the two R.txt tables.
 */
public class AndroidBuild {
    /**
     * args[0] picks the mode: "test" only copies classes from target/aar-test-files AARs into
     * test-classes and returns, and any other value runs the full build, which reads args[2] to
     * args[5].
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[1]);
        if (args[0].equals("test")) {
            for (Path aar : list(target.resolve("aar-test-files"), ".aar")) {
                extractClasses(aar, target.resolve("test-classes"));
            }
            return;
        }
        Path manifest = Paths.get(args[2]), res = Paths.get(args[3]);
        String framework = args[4], ownPackages = args[5];
        Path aarDir = target.resolve("aar");
        // Clears the previous run's unpacked AARs so that libraries no longer present leave no
        // resource folders behind.
        deleteTree(aarDir);
        List<String> resDirs = new ArrayList<>();
        // TreeMap keys are AAR file names, so libraries and their -S folders are handled in name
        // order and aapt sees the same command on every run.
        Map<String, Path> libs = new TreeMap<>();
        for (Path aar : list(target.resolve("aar-files"), ".aar")) {
            // Every ".aar" in the name is removed, so "foo-1.0.aar" becomes the folder name
            // "foo-1.0".
            String name = aar.getFileName().toString().replace(".aar", "");
            Path dir = aarDir.resolve(name);
            unzip(aar, dir);
            libs.put(name, dir);
            // The classes go to target/classes, where the Java compiler finds them on the class
            // path.
            extractClasses(aar, target.resolve("classes"));
        }
        // All AARs are unpacked before any rewriting, and the rewrite must finish before aapt
        // runs.
        for (Path dir : libs.values()) {
            Path r = dir.resolve("res");
            if (Files.isDirectory(r)) {
                fixResources(r);
                resDirs.add(r.toString());
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // The app's own res folder is the first -S, so aapt takes the app's copy of a resource
        // over a library's. --auto-add-overlay lets the later library folders add new resources,
        // not only replace existing ones. -m with -J writes R.java into package folders under gen,
        // and -I gives aapt the framework's android: symbols.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-J", gen.toString(), "-M", manifest.toString(), "-I", framework,
                "-F", target.resolve("resources.ap_").toString(), "-S", res.toString()));
        // The assets folder is optional and is looked for next to res.
        if (Files.isDirectory(res.getParent().resolve("assets"))) {
            cmd.addAll(List.of("-A", res.getParent().resolve("assets").toString()));
        }
        for (String r : resDirs) {
            cmd.addAll(List.of("-S", r));
        }
        // --extra-packages takes the colon list unchanged, so aapt also writes R.java for those
        // packages. --output-text-symbols writes R.txt into target, which the next step reads.
        cmd.addAll(List.of("--extra-packages", ownPackages, "--output-text-symbols", target.toString()));
        // inheritIO sends aapt's messages to the build log, and a non-zero exit stops the build
        // before any R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // R.txt lines look like "int id title 0x7f0a0001" or "int[] styleable Foo { 0x1, 0x2
            // }". The key "id title" is built from the class and the name, and a later line with
            // the same key replaces an earlier one.
            String[] f = line.split(" ", 4);
            appSymbols.put(f[1] + " " + f[2], line);
        }
        // A library whose manifest package is in this set is skipped below, because aapt already
        // wrote its R.
        Set<String> own = new HashSet<>(Arrays.asList(ownPackages.split(":")));
        for (Path dir : libs.values()) {
            Path rtxt = dir.resolve("R.txt");
            Path man = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(man)) {
                continue;
            }
            // Only the first package="..." in the manifest is used, and a manifest without one is
            // skipped.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
            if (!m.find() || own.contains(m.group(1))) {
                continue;
            }
            writeLibraryR(m.group(1), rtxt, appSymbols, gen);
        }
    }

    /**
     * The R class holds only the symbols in the library's R.txt that also appear in the app's
     * table, with the app's type and value. Library code compiled against it therefore uses the
     * app's final ids, and library symbols the app lacks are dropped.
     */
    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> app, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) {
                continue;
            }
            String mine = app.get(f[1] + " " + f[2]);
            if (mine == null) {
                continue;
            }
            // The app's fields are used, not the library's. For example, library "int id title
            // 0x7f080000" with app "int id title 0x7f0a0012" yields "public static final int title
            // = 0x7f0a0012;". A styleable "{ ... }" value is also a valid array initializer.
            String[] a = mine.split(" ", 4);
            types.computeIfAbsent(a[1], k -> new StringBuilder())
                    .append("        public static final ").append(a[0]).append(' ').append(a[2]).append(" = ")
                    .append(a[3]).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            out.append("    public static final class ").append(e.getKey()).append(" {\n")
                    .append(e.getValue()).append("    }\n");
        }
        out.append("}\n");
        // Dots become folders, so com.example.lib is written to gen/com/example/lib/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }

    // Rewrites that aapt v1 needs, each forced by a real aapt error.
    static void fixResources(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            // The paths are collected before the loop, so files are rewritten only after the walk
            // is done.
            for (Path f : files.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // The name of the parent folder decides the rules: values, values-v21 and similar
                // folders get the value-table rewrites, and every other folder, such as layout or
                // drawable, gets the id-reference rewrite.
                String dir = f.getParent().getFileName().toString();
                String s = Files.readString(f, StandardCharsets.UTF_8), t = s;
                if (dir.startsWith("values")) {
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // A framework attribute declared with a format becomes a plain reference to
                    // it. This line and the next cover both attribute orders.
                    t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
                    t = t.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
                    // This runs after the two rewrites above, which have already reduced any
                    // formatted lStar declaration to this exact text.
                    t = t.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                } else {
                    // Every @id/ reference becomes @+id/, which creates the id if no values file
                    // declares it.
                    t = t.replace("=\"@id/", "=\"@+id/");
                }
                // A file is written only when a rule changed it.
                if (!t.equals(s)) {
                    Files.writeString(f, t, StandardCharsets.UTF_8);
                }
            }
        }
    }

    static void extractClasses(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        unzipStream(jar, out, true);
                    }
                }
            }
        }
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            unzipStream(in, out, false);
        }
    }

    static void unzipStream(ZipInputStream in, Path out, boolean classesOnly) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // In class mode only .class entries outside META-INF are kept.
            if (e.isDirectory() || (classesOnly && (!e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")))) {
                continue;
            }
            // After normalize, an entry whose name climbs out of out with "..", such as
            // "../x.class", fails the startsWith test and is skipped.
            Path f = out.resolve(e.getName()).normalize();
            if (!f.startsWith(out)) {
                continue;
            }
            Files.createDirectories(f.getParent());
            // Copies from the current entry up to its end, and the next getNextEntry moves on.
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * A missing folder gives an empty list. The matches are sorted by path, so AARs are always
     * processed in the same order.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // In reverse order each path comes before its parent, for example "aar/x/res" before
            // "aar/x" before "aar", so each folder is empty by the time it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
