// Generates the Fabric world's stand-in: stubs/forge's Minecraft sources and this module's own, renamed by mappings.txt.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

public class Remap {
	static final Pattern TOKEN = Pattern.compile("\"(?:\\\\.|[^\"\\\\])*\"|'(?:\\\\.|[^'\\\\])*'|//[^\\n]*|/\\*[\\s\\S]*?\\*/|[\\w$]+|\\s+|.");
	static final Map<String, String> classes = new HashMap<>(), members = new HashMap<>(), caseNames = new HashMap<>(), prefixes = new HashMap<>();
	static final Map<String, Source> byClass = new TreeMap<>();
	static final Set<String> packages = new HashSet<>();

	static class Source {
		String pkg = "";
		final List<String> tokens = new ArrayList<>(), imports = new ArrayList<>(), declared = new ArrayList<>();
		final Map<String, List<String>> supers = new HashMap<>();
	}

	// args: mappings file, output directory, source roots (a later root's file replaces an earlier one's at the same path);
	// roots after "--read" are only read for names; "--skip=REGEX" leaves out the files whose name matches.
	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			String[] pair = line.trim().split("\\s+");
			if (pair.length < 2 || line.startsWith("#")) continue;
			if (pair[0].equals("package")) { prefixes.put(pair[1], pair[2]); continue; }
			(Character.isLowerCase(pair[0].charAt(0)) && pair[0].contains(".") ? classes : members).put(pair[0], pair[1]);
		}
		members.forEach((key, name) -> caseNames.merge(key.substring(key.lastIndexOf('.') + 1), name, (a, b) -> a.equals(b) ? a : "?"));
		Map<String, Path> files = new TreeMap<>();
		List<Path> readOnly = new ArrayList<>();
		String skip = "";
		boolean reading = false;
		for (int i = 2; i < args.length; i++) {
			if (args[i].equals("--read")) reading = true;
			else if (args[i].startsWith("--skip=")) skip = args[i].substring(7);
			else try (Stream<Path> walk = Files.walk(Path.of(args[i])).filter(p -> p.toString().endsWith(".java"))) {
				Path root = Path.of(args[i]);
				if (reading) walk.forEach(readOnly::add);
				else walk.forEach(p -> files.put(root.relativize(p).toString().replace('\\', '/'), p));
			}
		}
		String skipped = skip;
		files.keySet().removeIf(path -> path.startsWith("net/minecraftforge/") || path.substring(path.lastIndexOf('/') + 1).matches(skipped));
		List<Source> sources = new ArrayList<>();
		for (Path file : files.values()) sources.add(parse(Files.readString(file)));
		for (Path file : readOnly) parse(Files.readString(file));
		byClass.keySet().stream().filter(b -> b.matches("(net\\.minecraft|com\\.mojang)\\.[^$]*") && !classes.containsKey(b)).forEach(b -> System.err.println("Remap: no intermediary name for " + b));
		Path out = Path.of(args[1]);
		if (Files.exists(out)) try (Stream<Path> walk = Files.walk(out)) { walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
		for (Source source : sources) {
			Path target = out.resolve(newName(source.declared.get(0)).replace('.', '/') + ".java");
			Files.createDirectories(target.getParent());
			Files.writeString(target, rewrite(source));
		}
	}

	static boolean code(String token) { return !token.isBlank() && !token.startsWith("//") && !token.startsWith("/*"); }
	static boolean identifier(String token) { return Character.isJavaIdentifierStart(token.charAt(0)); }
	static String parent(String b) { return b.substring(0, Math.max(0, Math.max(b.lastIndexOf('$'), b.lastIndexOf('.')))); }
	static String simple(String b) { return b.substring(Math.max(b.lastIndexOf('$'), b.lastIndexOf('.')) + 1); }
	static String key(String b) { return b.substring(b.lastIndexOf('.') + 1); }

	// Package, imports, and each declared class (nested ones as Outer$Inner) with the supertypes it names.
	static Source parse(String text) {
		Source s = new Source();
		Matcher m = TOKEN.matcher(text);
		while (m.find()) s.tokens.add(m.group());
		List<String> code = s.tokens.stream().filter(Remap::code).toList();
		Deque<String> open = new ArrayDeque<>();
		Deque<Integer> depths = new ArrayDeque<>();
		String pending = null;
		int depth = 0;
		for (int i = 0; i < code.size(); i++) {
			String t = code.get(i);
			if (t.equals("package") || t.equals("import")) {
				StringBuilder name = new StringBuilder();
				while (!code.get(++i).equals(";")) if (!code.get(i).equals("static")) name.append(code.get(i));
				if (t.equals("package")) s.pkg = name.toString(); else s.imports.add(name.toString());
			} else if (Set.of("class", "interface", "enum", "record").contains(t) && (i == 0 || !code.get(i - 1).equals("."))) {
				pending = open.isEmpty() ? s.pkg + "." + code.get(++i) : open.peek() + "$" + code.get(++i);
				s.declared.add(pending);
				byClass.put(pending, s);
				List<String> supers = new ArrayList<>();
				s.supers.put(pending, supers);
				boolean naming = false, dot = false;
				for (int nesting = 0; !code.get(i + 1).equals("{"); i++) {
					String u = code.get(i + 1);
					nesting += u.equals("<") || u.equals("(") ? 1 : u.equals(">") || u.equals(")") ? -1 : 0;
					if (nesting != 0) continue;
					if (u.equals("extends") || u.equals("implements")) naming = true;
					else if (naming && identifier(u)) { if (dot) supers.add(supers.remove(supers.size() - 1) + "." + u); else supers.add(u); }
					dot = u.equals(".");
				}
			} else if (t.equals("{")) {
				depth++;
				if (pending != null) { open.push(pending); depths.push(depth); pending = null; }
			} else if (t.equals("}")) {
				if (!depths.isEmpty() && depths.peek() == depth) { open.pop(); depths.pop(); }
				depth--;
			}
		}
		for (String p = s.pkg; !p.isEmpty(); p = parent(p)) packages.add(p);
		return s;
	}

	static String resolve(String name, Map<String, String> scope) {
		String[] parts = name.split("\\.");
		String b = scope.get(parts[0]), prefix = parts[0];
		int i = 1;
		for (; b == null && i < parts.length; i++) if (byClass.containsKey(prefix += "." + parts[i])) b = prefix;
		for (; b != null && i < parts.length; i++) b = byClass.containsKey(b + "$" + parts[i]) ? b + "$" + parts[i] : null;
		return b;
	}

	static void addMembers(Map<String, String> scope, String owner) {
		String o = Objects.requireNonNullElse(resolve(owner, Map.of()), owner);
		for (String b : byClass.keySet()) if (parent(b).equals(o)) scope.put(simple(b), b);
	}

	// Simple names a file sees: on-demand imports, its package, single imports, nested classes inherited, its own classes.
	static Map<String, String> scope(Source s, boolean inherited) {
		Map<String, String> scope = new HashMap<>();
		for (String i : s.imports) if (i.endsWith(".*")) addMembers(scope, i.substring(0, i.length() - 2));
		addMembers(scope, s.pkg);
		for (String i : s.imports) { String b = resolve(i, Map.of()); if (b != null) scope.put(simple(b), b); }
		if (inherited) for (String d : s.declared) inherit(d, scope);
		for (String d : s.declared) scope.put(simple(d), d);
		return scope;
	}

	static void inherit(String b, Map<String, String> scope) {
		Source s = byClass.get(b);
		for (String named : s.supers.get(b)) {
			String sup = resolve(named, scope(s, false));
			if (sup != null) { inherit(sup, scope); addMembers(scope, sup); }
		}
	}

	static String newName(String b) {
		int nest = b.lastIndexOf('$');
		if (nest >= 0) return newName(b.substring(0, nest)) + "." + classes.getOrDefault(b, simple(b));
		String name = classes.getOrDefault(b, b.matches("(net\\.minecraft|com\\.mojang)\\..*") ? simple(b) : prefixed(b));
		return name.contains(".") ? name : "net.minecraft." + name;
	}

	// A name under a "package old new" line moves under new.
	static String prefixed(String name) {
		for (Map.Entry<String, String> e : prefixes.entrySet()) if (name.startsWith(e.getKey() + ".")) return e.getValue() + name.substring(e.getKey().length());
		return name;
	}

	// The index of the last token of a "package" line's old name spelled from token i on, or -1.
	static int prefixEnd(List<String> t, int i) {
		String name = t.get(i);
		for (int j = i; j + 2 < t.size() && t.get(j + 1).equals(".") && identifier(t.get(j + 2)); ) {
			name += "." + t.get(j += 2);
			if (prefixes.containsKey(name)) return j;
		}
		return -1;
	}

	static String newPackage(String p) {
		return byClass.keySet().stream().anyMatch(b -> parent(b).equals(p) && parent(newName(b)).equals(p)) ? p : "net.minecraft";
	}

	static String rewrite(Source s) {
		Map<String, String> scope = scope(s, true);
		StringBuilder out = new StringBuilder();
		List<String> t = s.tokens;
		String ctx = null;
		boolean dot = false, inCase = false;
		for (int i = 0; i < t.size(); i++) {
			String x = t.get(i), b = null, r = null;
			if (!code(x) || !identifier(x)) {
				out.append(x);
				if (!code(x)) continue;
				if (x.equals(":") || x.equals("-") || x.equals(";")) inCase = false;
				if (!x.equals(".")) ctx = null;
				dot = x.equals(".");
				continue;
			}
			if (x.equals("package") && !dot) {
				while (!t.get(++i).equals(";"));
				String pkg = parent(newName(s.declared.get(0)));
				out.append("package ").append(pkg).append(pkg.equals("net.minecraft") ? ";" : "; import net.minecraft.*;");
				continue;
			}
			int end = dot || scope.containsKey(x) ? -1 : prefixEnd(t, i);
			if (end >= 0) {
				out.append(prefixes.get(String.join("", t.subList(i, end + 1))));
				i = end;
				ctx = null;
				continue;
			}
			if (dot && ctx != null) {
				if (byClass.containsKey(ctx + "$" + x)) b = ctx + "$" + x;
				else r = members.getOrDefault(key(ctx) + "." + x, members.get(x));
			} else if (dot) r = members.get(x);
			else if ((b = scope.get(x)) == null && packages.contains(x)) {
				String prefix = x;
				int j = i;
				for (; j + 2 < t.size() && t.get(j + 1).equals("."); j += 2) {
					String next = prefix + "." + t.get(j + 2);
					if (byClass.containsKey(next)) { b = next; j += 2; break; }
					if (!packages.contains(next)) break;
					prefix = next;
				}
				i = j;
				r = b != null ? newName(b) : newPackage(prefix);
			} else if (b == null) {
				r = members.get(x);
				for (String d : s.declared) if (r == null) r = members.get(key(d) + "." + x);
				if (r == null && inCase && !"?".equals(caseNames.get(x))) r = caseNames.get(x);
				inCase |= x.equals("case");
			}
			out.append(r != null ? r : b != null ? newName(b).substring(newName(b).lastIndexOf('.') + 1) : x);
			ctx = b;
			dot = false;
		}
		return out.toString();
	}
}
