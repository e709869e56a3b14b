// Stand-in for the mod loaders' Mixin bootstrap: a java agent applying the mods' mixin configs (fabric.mod.json's "mixins", the manifests' MixinConfigs) as classes load.
package floatater.mixinhost;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinHostAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "com/llamalad7/mixinextras/", "org/objectweb/asm/", "floatater/mixinhost/"};
    private static IMixinTransformer transformer;

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        transformer = MixinHostService.factory.createTransformer();
        MixinExtrasBootstrap.init();
        for (String config : configs(args)) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // The side is always CLIENT here, unlike the mod loaders, which set it from the side they
        // launch.
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        inst.addTransformer(new MixinHostAgent());
    }

    private static LinkedHashSet<String> configs(String args) throws Exception {
        LinkedHashSet<String> configs = new LinkedHashSet<>();
        addList(configs, args);
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            Matcher array = Pattern.compile("\"mixins\"\\s*:\\s*\\[(.*?)]", Pattern.DOTALL).matcher(read(url));
            if (array.find()) configs.addAll(found("\\{[^}]*?\"config\"\\s*:\\s*\"([^\"]+)\"[^}]*}|\"([^\"]+)\"", array.group(1)));
        }
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) { addList(configs, new Manifest(in).getMainAttributes().getValue("MixinConfigs")); }
        }
        return configs;
    }

    private static void addList(LinkedHashSet<String> configs, String list) {
        if (list != null) for (String config : list.split(",")) if (!config.isBlank()) configs.add(config.trim());
    }

    private static ArrayList<String> found(String regex, String text) {
        ArrayList<String> found = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) found.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        return found;
    }

    private static String read(URL url) throws Exception {
        try (InputStream in = url.openStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || redefined != null || name == null) return null;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
        try {
            return transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name.replace('/', '.'), bytes);
        } catch (Throwable t) {
            new Error("Mixin host failed on " + name, t).printStackTrace();
            return new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE};
        }
    }
}
