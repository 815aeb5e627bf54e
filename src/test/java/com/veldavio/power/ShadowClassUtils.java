/*
 * Replaces ARouter's package scan under Robolectric by listing a package's class names from the
 * test class path. getFileNameByPackageName asks the class loader for every resource matching the
 * package's path. It reads names from jar entries or from a directory listing, and collects them
 * into one set, so a package found in several roots yields each name once.
 */
package com.veldavio.power;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The host's part of ARouter's start: the class names of a package, read from the class path
 * (on a device ARouter reads them from the APK's dex files).
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException, URISyntaxException {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // getResources returns one URL per class-path root that holds the path, so a package
        // spread over a jar and a classes directory is scanned in both.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Jar entries are matched by prefix, so classes of nested subpackages are
                    // included; the 6 characters cut off are the ".class" suffix, so "a/b/C.class"
                    // becomes "a.b.C".
                    if (name.startsWith(path + "/") && name.endsWith(".class")) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                // Only the directory's own files are read, not its subdirectories; listFiles gives
                // null when the path is not a readable directory, and that is treated as an empty
                // listing.
                File[] files = new File(url.toURI()).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
