import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build step (exec-maven-plugin, generate-sources): copies src/main/java into the folder that kotlinc
 * and javac compile, leaving out the files named in build/excluded.txt (one path or folder per line,
 * relative to src/main/java, # for comments) and the decompiled R.java / R$*.java copies of the R
 * that aapt generates. kotlin-maven-plugin has no include/exclude list, hence the copy.
 * usage: java build/CopySources.java SRC DEST LIST
 */
public class CopySources {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), dest = Paths.get(args[1]);
        List<String> out = Files.readAllLines(Paths.get(args[2])).stream().map(String::trim)
                .filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toList());
        if (Files.exists(dest)) try (Stream<Path> s = Files.walk(dest)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
        int copied = 0;
        Set<String> used = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                String name = p.getFileName().toString();
                if (name.equals("R.java") || name.startsWith("R$")) continue;
                String hit = out.stream().filter(e -> rel.equals(e) || rel.startsWith(e.endsWith("/") ? e : e + "/")).findFirst().orElse(null);
                if (hit != null) { used.add(hit); continue; }
                Files.createDirectories(dest.resolve(rel).getParent());
                Files.copy(p, dest.resolve(rel));
                copied++;
            }
        }
        for (String e : out) if (!used.contains(e)) System.out.println("[CopySources] excluded.txt names nothing: " + e);
        System.out.println("[CopySources] " + copied + " files to " + dest + ", " + used.size() + " entries of excluded.txt left out");
    }
}
