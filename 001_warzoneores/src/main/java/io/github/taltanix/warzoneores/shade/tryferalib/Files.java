package io.github.taltanix.warzoneores.shade.tryferalib;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Files {
	public static void writeFile(String location, String toWrite) throws IOException {
		try {
			// Opening the file truncates it, so old contents are gone even if nothing follows.
			FileWriter file = new FileWriter(location);
			file.write("");
			if (!"".equals(toWrite)) {
				// Empty text leaves a zero-length file. Other text gets one trailing newline.
				file.write(toWrite+"\n");
			}
			file.close();
		} catch (FileNotFoundException e) {
			// The caller is told that nothing was written.
			throw e;
		}
	}
	
	public static String readFile(String location) {
		try (BufferedReader br = new BufferedReader(new FileReader(location))) {
			Stream<String> lines = br.lines();
			// Joining with "\n" drops the final newline, so text saved by writeFile reads back unchanged.
			return lines.collect(Collectors.joining("\n"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A read failure returns the same result as an empty file.
		return "";
	}
}
