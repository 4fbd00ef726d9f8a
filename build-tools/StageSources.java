// Build step (run as: java build-tools/StageSources.java <src> <list> <out-main> <out-kapt>).
// Copies the sources of <src> into <out-main>, leaving out every file named in <list> (not-yet-built.txt:
// one path relative to <src> a line, then '#' and the reason), and into <out-kapt> the same set without the
// given *_GeneratedInjector.java files, which Hilt's AndroidEntryPointProcessor writes again in kapt.
// Prints how many source files are built and how many are still listed. JDK only.
// With --drop-given <kapt-out> <out-main> it deletes the kapt outputs whose file the staged tree already holds
// (the given X_GeneratedInjector.java), so each given class is compiled once; with a third folder it then moves the
// rest there (Dagger's later kapt run empties the kapt output folder).
// With --modules <out-main> <out-modules> it copies the staged Kotlin Dagger modules (a line starting with @Module),
// over which Dagger's processor runs in kapt to write the module factories that the tree lacks.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class StageSources {
    public static void main(String[] args) throws IOException {
        if (args[0].equals("--drop-given")) {
            dropGiven(Paths.get(args[1]), Paths.get(args[2]));
            if (args.length > 3) moveTree(Paths.get(args[1]), Paths.get(args[3]));
            return;
        }
        if (args[0].equals("--modules")) { stageModules(Paths.get(args[1]), Paths.get(args[2])); return; }
        Path src = Paths.get(args[0]), list = Paths.get(args[1]), main = Paths.get(args[2]), kapt = Paths.get(args[3]);
        Set<String> listed = new TreeSet<>();
        for (String line : Files.readAllLines(list)) {
            String path = line.replaceFirst("#.*", "").trim();
            if (!path.isEmpty()) listed.add(path);
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        for (Path dir : List.of(main, kapt)) deleteTree(dir);
        Set<String> seen = new HashSet<>();
        int built = 0;
        for (Path f : files) {
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (listed.contains(rel)) { seen.add(rel); continue; }
            built++;
            copy(f, main.resolve(rel));
            if (!rel.endsWith("_GeneratedInjector.java")) copy(f, kapt.resolve(rel));
        }
        listed.removeAll(seen);
        for (String stale : listed) System.out.println("[stage] listed but not in " + src + ": " + stale);
        System.out.printf("[stage] %d source files built, %d still on %s%n", built, seen.size(), list.getFileName());
        if (!listed.isEmpty()) throw new IllegalStateException("stale entries in " + list);
    }

    static void dropGiven(Path kaptOut, Path main) throws IOException {
        if (!Files.isDirectory(kaptOut)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(kaptOut)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        int dropped = 0;
        for (Path f : files) if (Files.exists(main.resolve(kaptOut.relativize(f)))) { Files.delete(f); dropped++; }
        System.out.printf("[stage] %d kapt outputs dropped: the tree holds them%n", dropped);
    }

    static void stageModules(Path main, Path out) throws IOException {
        deleteTree(out);
        List<Path> files;
        try (Stream<Path> s = Files.walk(main)) { files = s.filter(f -> f.toString().endsWith(".kt")).collect(Collectors.toList()); }
        for (Path f : files)
            if (Files.readAllLines(f).stream().anyMatch(l -> l.startsWith("@Module"))) copy(f, out.resolve(main.relativize(f)));
    }

    static void moveTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        // kapt skipped (-Dkapt.phase=none): keep the bases of the last run
        if (files.stream().noneMatch(f -> f.getFileName().toString().startsWith("Hilt_"))) return;
        deleteTree(to);
        for (Path f : files) {
            Path target = to.resolve(from.relativize(f));
            Files.createDirectories(target.getParent());
            Files.move(f, target);
        }
    }

    static void copy(Path from, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(from, to, StandardCopyOption.COPY_ATTRIBUTES);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
