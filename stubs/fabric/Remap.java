// Renames Forge-world sources into the Fabric world by mappings.txt: the stand-in (stubs/forge's Minecraft and this
// module's own), and the Forge world's tests and example.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class Remap {
	static Pattern TOKEN = Pattern.compile("\"(?:\\\\.|[^\"\\\\])*\"|'(?:\\\\.|[^'\\\\])*'|//[^\\n]*|/\\*[\\s\\S]*?\\*/|[\\w$]+|\\s+|.");
	static Map<String, String> classes = new HashMap<>(), members = new HashMap<>(), caseNames = new HashMap<>(), prefixes = new HashMap<>();
	static Map<String, Source> byClass = new TreeMap<>();
	static Set<String> packages = new HashSet<>();

	static class Source {
		String pkg = "";
		List<String> tokens, imports = new ArrayList<>(), declared = new ArrayList<>();
		Map<String, List<String>> supers = new HashMap<>();
	}

	// args: mappings file, output directory, source roots (a later root's file replaces an earlier one's at the same path);
	// roots after "--read" are only read for names; "--skip=REGEX" leaves out the files whose name matches.
	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			String[] pair = line.trim().split("\\s+");
			if (pair.length < 2 || line.startsWith("#")) continue;
			if (pair[0].equals("package")) prefixes.put(pair[1], pair[2]);
			else (Character.isLowerCase(pair[0].charAt(0)) && pair[0].contains(".") ? classes : members).put(pair[0], pair[1]);
		}
		members.forEach((member, name) -> caseNames.merge(key(member), name, (a, b) -> a.equals(b) ? a : "?"));
		Map<String, Path> files = new TreeMap<>();
		String skip = "";
		boolean reading = false;
		for (String arg : Arrays.copyOfRange(args, 2, args.length)) {
			if (arg.equals("--read")) reading = true;
			else if (arg.startsWith("--skip=")) skip = arg.substring(7);
			else for (Path file : Files.walk(Path.of(arg)).filter(p -> p.toString().endsWith(".java")).toList())
				if (reading) parse(Files.readString(file));
				else files.put(Path.of(arg).relativize(file).toString().replace('\\', '/'), file);
		}
		List<Source> sources = new ArrayList<>();
		for (var file : files.entrySet())
			if (!file.getKey().startsWith("net/minecraftforge/") && !file.getValue().getFileName().toString().matches(skip)) sources.add(parse(Files.readString(file.getValue())));
		byClass.keySet().stream().filter(b -> b.matches("(net\\.minecraft|com\\.mojang)\\.[^$]*") && !classes.containsKey(b)).forEach(b -> System.err.println("Remap: no intermediary name for " + b));
		if (Files.exists(Path.of(args[1]))) for (Path old : Files.walk(Path.of(args[1])).sorted(Comparator.reverseOrder()).toList()) old.toFile().delete();
		for (Source source : sources) {
			Path target = Path.of(args[1] + "/" + newName(source.declared.get(0)).replace('.', '/') + ".java");
			Files.createDirectories(target.getParent());
			Files.writeString(target, rewrite(source));
		}
	}

	static boolean code(String token) { return !token.isBlank() && !token.startsWith("//") && !token.startsWith("/*"); }
	static boolean identifier(String token) { return Character.isJavaIdentifierStart(token.charAt(0)); }
	static String parent(String b) { return b.substring(0, Math.max(0, Math.max(b.lastIndexOf('$'), b.lastIndexOf('.')))); }
	static String simple(String b) { return b.substring(Math.max(b.lastIndexOf('$'), b.lastIndexOf('.')) + 1); }
	static String key(String b) { return b.substring(b.lastIndexOf('.') + 1); }

	static Source parse(String text) {
		Source s = new Source();
		s.tokens = TOKEN.matcher(text).results().map(MatchResult::group).toList();
		List<String> code = s.tokens.stream().filter(Remap::code).toList();
		NavigableMap<Integer, String> open = new TreeMap<>();
		String pending = null;
		for (int i = 0, depth = 0; i < code.size(); i++) {
			String t = code.get(i);
			if (t.equals("package") || t.equals("import")) {
				String name = "";
				while (!code.get(++i).equals(";")) if (!code.get(i).equals("static")) name += code.get(i);
				if (t.equals("package")) s.pkg = name; else s.imports.add(name);
			} else if (t.matches("class|interface|enum|record") && (i == 0 || !code.get(i - 1).equals("."))) {
				pending = (open.isEmpty() ? s.pkg + "." : open.lastEntry().getValue() + "$") + code.get(++i);
				s.declared.add(pending);
				byClass.put(pending, s);
				var supers = new ArrayList<String>();
				s.supers.put(pending, supers);
				boolean naming = false, dot = false;
				for (int nesting = 0; !code.get(i + 1).equals("{"); i++) {
					String u = code.get(i + 1);
					nesting += u.equals("<") || u.equals("(") ? 1 : u.equals(">") || u.equals(")") ? -1 : 0;
					if (nesting != 0) continue;
					if (u.equals("extends") || u.equals("implements")) naming = true;
					else if (naming && identifier(u)) supers.add(dot ? supers.remove(supers.size() - 1) + "." + u : u);
					dot = u.equals(".");
				}
			} else if (t.equals("{")) {
				if (pending != null) open.put(depth + 1, pending);
				depth++;
				pending = null;
			} else if (t.equals("}")) open.remove(depth--);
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

	// Simple names a file sees, by rising precedence.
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

	static String prefixed(String name) {
		for (var e : prefixes.entrySet()) if (name.startsWith(e.getKey() + ".")) return e.getValue() + name.substring(e.getKey().length());
		return name;
	}

	// The index of the last token of a "package" line's old name from token i on, or -1.
	static int prefixEnd(List<String> t, int i) {
		String name = t.get(i);
		for (int j = i; j + 2 < t.size() && t.get(j + 1).equals(".") && identifier(t.get(j + 2)); )
			if (prefixes.containsKey(name += "." + t.get(j += 2))) return j;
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
				if (code(x)) {
					inCase &= !x.matches("[:;-]");
					dot = x.equals(".");
					if (!dot) ctx = null;
				}
				continue;
			}
			if (x.equals("package") && !dot) {
				while (!t.get(++i).equals(";"));
				String pkg = parent(newName(s.declared.get(0)));
				out.append("package " + pkg + (pkg.equals("net.minecraft") ? ";" : "; import net.minecraft.*;"));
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
				for (; i + 2 < t.size() && t.get(i + 1).equals("."); i += 2) {
					String next = prefix + "." + t.get(i + 2);
					if (byClass.containsKey(next)) { b = next; i += 2; break; }
					if (!packages.contains(next)) break;
					prefix = next;
				}
				r = b != null ? newName(b) : newPackage(prefix);
			} else if (b == null) {
				r = members.get(x);
				for (String d : s.declared) if (r == null) r = members.get(key(d) + "." + x);
				if (r == null && inCase && !"?".equals(caseNames.get(x))) r = caseNames.get(x);
				inCase |= x.equals("case");
			}
			out.append(r != null ? r : b != null ? key(newName(b)) : x);
			ctx = b;
			dot = false;
		}
		return out.toString();
	}
}
