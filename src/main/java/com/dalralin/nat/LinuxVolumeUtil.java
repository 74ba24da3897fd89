package com.dalralin.nat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class LinuxVolumeUtil {

    // mtab writes space, tab, newline and backslash in octal; backslash is decoded last
    public static String[] listRoots() {
        try (Stream<String> lines = Files.lines(Paths.get("/etc/mtab"))) {
            return lines.map(line -> line.split(" ")[1].replace("\\040", " ").replace("\\011", "\t")
                    .replace("\\012", "\n").replace("\\134", "\\")).distinct().toArray(String[]::new);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
