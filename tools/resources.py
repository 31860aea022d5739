#!/usr/bin/env python3
# Build step: compiles src/main/res with the AARs' resources through Debian's aapt (Android 10),
# and writes the R classes: the app's packages get the symbols of src/main/res, each AAR's
# package the symbols of its R.txt, all with the ids of the one merged resource table.
# Debian's aapt reads no aapt2-only syntax, so the AARs' resources are copied first with macros
# expanded, <id> tags as items, and what names framework attributes newer than Android 10 left out.
# The AARs' assets (e.g. libphonenumber's country data) and src/main/assets, if any, are merged into
# one folder, which aapt's -A packages into the apk.
import os, re, sys, shutil, subprocess, argparse

ap = argparse.ArgumentParser()
for a in ('aar-dir', 'work', 'res', 'manifest', 'framework-res', 'android-jar', 'r-dir', 'apk', 'packages'):
    ap.add_argument('--' + a, required=True)
A = ap.parse_args()


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('failed: %s\n%s%s' % (' '.join(cmd), r.stdout, r.stderr))
    return r.stdout


fw_attrs = set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', run(['aapt', 'dump', 'resources', A.framework_res])))
android_attr = {n: int(v) for n, v in re.findall(r'public static final int (\w+) = (-?\d+);',
                                                  run(['javap', '-constants', '-cp', A.android_jar, 'android.R$attr']))}

# 1. The AARs' resources, in a form that this aapt reads.
aars = sorted(d for d in os.listdir(A.aar_dir) if d.endswith('.aar.d'))
macros = {}
for d in aars:
    vf = os.path.join(A.aar_dir, d, 'res', 'values', 'values.xml')
    if os.path.isfile(vf):
        macros.update((n, v.strip()) for n, v in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(vf, encoding='utf-8').read(), re.S))


def expand(t):
    for _ in range(5):
        t = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    return t


def known(m):
    return m.group(0) if m.group(1) in fw_attrs else ''


def dedupe(m):
    seen = set()

    def one(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr (?:format="[^"]*" )?name="([\w:]+)"[^>]*/>', one, m.group(0))


aar_res = os.path.join(A.work, 'aar-res')
shutil.rmtree(aar_res, ignore_errors=True)
res_dirs, lib_symbols = [], []
for d in aars:
    base = os.path.join(A.aar_dir, d)
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(base, 'AndroidManifest.xml')).read()).group(1)
    if os.path.isfile(os.path.join(base, 'R.txt')):
        lib_symbols.append((pkg, os.path.join(base, 'R.txt')))
    res = os.path.join(base, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dst = os.path.join(aar_res, d[:-6])
    for q in os.listdir(res):
        v = re.search(r'-v(\d+)$', q)
        if v and int(v.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dst, q), exist_ok=True)
        for f in os.listdir(os.path.join(res, q)):
            data = open(os.path.join(res, q, f), 'rb').read()
            if f.endswith('.xml'):
                t = data.decode('utf-8')
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<macro[^>]*>.*?</macro>|<macro[^>]*/>', '', t, flags=re.S)
                t = expand(t)
                t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
                t = re.sub(r'(<attr) format="[^"]*" (name="android:)', r'\1 \2', t)
                t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>', known, t, flags=re.S)
                t = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', known, t)
                t = re.sub(r'\s+android:(\w+)="[^"]*"', known, t)
                t = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, t, flags=re.S)
                if q.startswith('layout'):
                    t = t.replace('"@id/', '"@+id/')
                data = t.encode('utf-8')
            open(os.path.join(dst, q, f), 'wb').write(data)
    res_dirs.append(dst)

# The assets: aapt's -A takes one folder.
assets = os.path.join(A.work, 'assets')
shutil.rmtree(assets, ignore_errors=True)
for src in [os.path.join(A.aar_dir, d, 'assets') for d in aars] + [os.path.join(os.path.dirname(A.res), 'assets')]:
    if os.path.isdir(src):
        shutil.copytree(src, assets, dirs_exist_ok=True)

# 2. The merged table and the app's own symbols.
aapt = ['aapt', 'package', '-f', '--non-constant-id', '--auto-add-overlay', '-M', A.manifest, '-I', A.framework_res]
for sub in ('merged', 'own', 'gen'):
    shutil.rmtree(os.path.join(A.work, sub), ignore_errors=True)
    os.makedirs(os.path.join(A.work, sub))
run(aapt + ['-m', '-J', os.path.join(A.work, 'gen'), '--output-text-symbols', os.path.join(A.work, 'merged'), '-S', A.res]
    + sum((['-S', r] for r in res_dirs), []) + (['-A', assets] if os.path.isdir(assets) else []) + ['-F', A.apk])
# The app's own symbols: its resources alone, with the parents that only the AARs hold left out.
own_res = os.path.join(A.work, 'own-res')
shutil.rmtree(own_res, ignore_errors=True)
shutil.copytree(A.res, own_res)
for q in os.listdir(own_res):
    if q.startswith('values'):
        for f in os.listdir(os.path.join(own_res, q)):
            path = os.path.join(own_res, q, f)
            t = open(path, encoding='utf-8').read()
            open(path, 'w', encoding='utf-8').write(re.sub(r' parent="@style/[^"]*"', '', t))
    else:
        # The res-auto attributes (app:...) are the AARs' too: the symbols do not need them.
        for f in os.listdir(os.path.join(own_res, q)):
            path = os.path.join(own_res, q, f)
            if f.endswith('.xml'):
                t = open(path, encoding='utf-8').read()
                open(path, 'w', encoding='utf-8').write(re.sub(r'\s+app:\w+="[^"]*"', '', t))
run(aapt + ['-m', '-J', os.path.join(A.work, 'gen'), '--output-text-symbols', os.path.join(A.work, 'own'), '-S', own_res])


def symbols(path):
    """(type, name) -> value, and styleable name -> its attribute names in order."""
    vals, styles, cur = {}, {}, None
    for line in open(path):
        p = line.split()
        if not p:
            continue
        if p[0] == 'int[]':
            cur = p[2]
            styles[cur] = []
        elif p[1] == 'styleable':
            if cur and p[2].startswith(cur + '_'):
                styles[cur].append(p[2][len(cur) + 1:])
        else:
            cur = None
            vals[(p[1], p[2])] = int(p[3], 16)
    return vals, styles


merged, _ = symbols(os.path.join(A.work, 'merged', 'R.txt'))


def attr_id(name):
    if name.startswith('android_'):
        return android_attr.get(name[len('android_'):], 0)
    return merged.get(('attr', name), 0)


def write(pkg, path):
    vals, styles = symbols(path)
    types = {}
    for (t, n) in vals:
        types.setdefault(t, []).append('        public static int %s=0x%08x;' % (n, merged.get((t, n), 0)))
    for s, attrs in styles.items():
        ids = sorted((attr_id(a), a) for a in attrs)
        lines = types.setdefault('styleable', [])
        lines.append('        public static final int[] %s={%s};' % (s, ', '.join('0x%08x' % i for i, _ in ids)))
        lines += ['        public static int %s_%s=%d;' % (s, a, i) for i, (_, a) in enumerate(ids)]
    out = os.path.join(A.r_dir, *pkg.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('/* Made by tools/resources.py from the merged resource table. */\npackage %s;\n\npublic final class R {\n' % pkg)
        for t in sorted(types):
            f.write('    public static final class %s {\n%s\n    }\n' % (t, '\n'.join(types[t])))
        f.write('}\n')


shutil.rmtree(A.r_dir, ignore_errors=True)
main_pkg = re.search(r'package="([^"]+)"', open(A.manifest).read()).group(1)
for pkg in [main_pkg] + A.packages.split(':'):
    write(pkg, os.path.join(A.work, 'own', 'R.txt'))
done = set([main_pkg] + A.packages.split(':'))
for pkg, path in lib_symbols:
    if pkg not in done:
        done.add(pkg)
        write(pkg, path)
