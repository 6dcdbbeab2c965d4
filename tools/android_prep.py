#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AAR dependencies onto the class paths and
makes the R classes and the resource APK with Debian's aapt.

argv[1]: the framework-res.apk that aapt links against.
"""
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.bytedance.djxdemo'
EXTRA_PACKAGES = ['com.bytedance.sdk.demo.base', 'com.bytedance.sdk.demo.novel']


def extract_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name.startswith('META-INF/') and not name.startswith('META-INF/services/'):
                continue
            if name.endswith('module-info.class'):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            body = jar.read(name)
            # Java 7 classes without stack map frames (the WeChat SDK; Android never checks them):
            # marked Java 6 so that the JVM may verify them the old way.
            if name.endswith('.class') and body[6:8] == b'\x00\x33' and b'StackMapTable' not in body:
                body = body[:7] + b'\x32' + body[8:]
            with open(path, 'wb') as out:
                out.write(body)


def unpack(aar, dest_classes, work):
    """Unzips one AAR into work/, puts its classes under dest_classes; returns (package, res dir)."""
    stamp = os.path.join(work, '.done')
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        with zipfile.ZipFile(aar) as z:
            z.extractall(work)
        for values in [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(work, 'res')) for f in fs]:
            if not values.endswith('.xml') or '/values' not in values:
                continue
            with open(values, encoding='utf-8') as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            if fixed != text:
                with open(values, 'w', encoding='utf-8') as f:
                    f.write(fixed)
        open(stamp, 'w').close()
    # classes are copied every run: a clean build empties target/classes
    libs = os.path.join(work, 'libs')
    jars = [os.path.join(work, 'classes.jar')]
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            extract_jar(jar, dest_classes)
    with open(os.path.join(work, 'AndroidManifest.xml'), encoding='utf-8') as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    res = os.path.join(work, 'res')
    return package, res if os.path.isdir(res) and os.listdir(res) else None


def main():
    framework = sys.argv[1]
    main_dir = os.path.join(TARGET, 'aar', 'main')
    all_dir = os.path.join(TARGET, 'aar', 'all')
    main_aars = set(os.listdir(main_dir)) if os.path.isdir(main_dir) else set()
    packages, res_dirs = [], []
    for name in sorted(os.listdir(all_dir)):
        is_main = name in main_aars
        dest = os.path.join(TARGET, 'classes' if is_main else 'test-classes')
        package, res = unpack(os.path.join(all_dir, name), dest,
                              os.path.join(TARGET, 'aar-unpacked', name[:-4]))
        if is_main:
            packages.append(package)
            if res:
                res_dirs.append(res)

    gen = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    os.makedirs(os.path.join(TARGET, 'android'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', framework]
    for res in [os.path.join(ROOT, 'src', 'main', 'res'), os.path.join(ROOT, 'stubs', 'res')] + res_dirs:
        if os.path.isdir(res):
            cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(EXTRA_PACKAGES), '-J', gen,
            '-F', os.path.join(TARGET, 'android', 'resources.ap_')]
    subprocess.run(cmd, check=True)

    # The app's R keeps constant fields; its inner classes lose 'final' so that each library
    # package gets a thin R whose inner classes inherit them.
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    with open(app_r, encoding='utf-8') as f:
        text = f.read()
    text = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text)
    with open(app_r, 'w', encoding='utf-8') as f:
        f.write(text)
    inner = re.findall(r'public static class (\w+) \{', text)
    for package in sorted(set(packages) - set(EXTRA_PACKAGES) - {APP_PACKAGE}):
        path = os.path.join(gen, *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (c, APP_PACKAGE, c) for c in inner)
        with open(path, 'w', encoding='utf-8') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))


if __name__ == '__main__':
    main()
