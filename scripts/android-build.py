#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources).

Unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes on the
class path (target/classes, test-only AARs into target/test-classes), runs Debian's aapt to make R
for the app and every library package and the resource apk, merges the library manifests into the
app's, and writes the test_config.properties that Robolectric reads.
Usage: android-build.py <project dir> <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.bratatro.apps.android'


def unpack(aar, into, classes_dir):
    """Unzips one AAR into `into` and extracts its jars into classes_dir; returns its manifest text."""
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    for jar in [os.path.join(into, 'classes.jar')] + glob.glob(os.path.join(into, 'libs', '*.jar')):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if not name.startswith('META-INF/') or name.startswith('META-INF/services/'):
                        z.extract(name, classes_dir)
    return open(os.path.join(into, 'AndroidManifest.xml'), encoding='utf-8').read()


def fix_values(res_dir):
    """aapt v1 takes no <id name="x"/> shorthand in values files."""
    for path in glob.glob(os.path.join(res_dir, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)


def application_children(manifest_text):
    """The children of a library manifest's <application>, ready to append to the app's."""
    m = re.search(r'<application[^>]*?(?:/>|>(.*?)</application>)', manifest_text, re.S)
    body = (m.group(1) or '') if m else ''
    body = body.replace('${applicationId}', APP_PACKAGE)
    return re.sub(r'\s+tools:[A-Za-z]+="[^"]*"', '', body)


def main():
    project, target = sys.argv[1], sys.argv[2]
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    unpacked = os.path.join(target, 'aars', 'unpacked')
    gen = os.path.join(target, 'generated-sources', 'r')
    for d in (unpacked, gen):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    os.makedirs(gen)

    packages, res_dirs, library_manifests = [], [], []
    for scope, out in (('main', classes), ('test', test_classes)):
        for aar in sorted(glob.glob(os.path.join(target, 'aars', scope, '*.aar'))):
            into = os.path.join(unpacked, os.path.basename(aar)[:-4])
            library_manifest = unpack(aar, into, out)
            if scope != 'main':
                continue
            library_manifests.append(library_manifest)
            package = re.search(r'package="([^"]+)"', library_manifest).group(1)
            res = os.path.join(into, 'res')
            if os.path.isdir(res) and os.listdir(res):
                fix_values(res)
                res_dirs.append(res)
            if package not in packages and package != APP_PACKAGE:
                packages.append(package)

    manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
    merged = os.path.join(target, 'AndroidManifest.xml')
    text = open(manifest, encoding='utf-8').read()
    extra = ''.join(application_children(t) for t in library_manifests)
    open(merged, 'w', encoding='utf-8').write(text.replace('</application>', extra + '\n    </application>', 1))

    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', merged, '-S', os.path.join(project, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(project, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK_RES, '-J', gen, '--extra-packages', ':'.join(packages), '-F', apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write(f'android_merged_manifest={merged}\nandroid_resource_apk={apk}\n'
                f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
