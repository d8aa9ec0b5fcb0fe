"""Helpers of android-res.sh.
prepare RES: readies an AAR's res folder for Debian's aapt2: drops the API 34+ folders,
  expands Material's <macro>s.
r-classes R.txt AARS OUT: writes each library's R class (its own symbols, with the linked ids)."""
import os
import re
import shutil
import sys


def prepare(res):
    for name in os.listdir(res):
        m = re.search(r'-v(\d+)$', name)
        if m and int(m.group(1)) >= 34:
            shutil.rmtree(os.path.join(res, name))
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    macros = {}
    for path in files:
        text = open(path, encoding='utf-8').read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in files:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def symbols(path):
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def r_classes(r_txt, aars, out):
    linked = symbols(r_txt)
    packages = {}
    for name in sorted(os.listdir(aars)):
        own, manifest = os.path.join(aars, name, 'R.txt'), os.path.join(aars, name, 'AndroidManifest.xml')
        if not os.path.isfile(own) or not os.path.isfile(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        table = packages.setdefault(package, {})
        for key, value in symbols(own).items():
            table[key] = linked.get(key, value)
    for package, table in packages.items():
        folder = os.path.join(out, *package.split('.'))
        os.makedirs(folder, exist_ok=True)
        lines = ['package %s;' % package, '', 'public final class R {']
        for kind in sorted({k for k, _ in table}):
            lines.append('    public static final class %s {' % kind)
            for (k, name), (jtype, value) in sorted(table.items()):
                if k == kind:
                    lines.append('        public static final %s %s = %s;' % (jtype, name, value))
            lines.append('    }')
        lines.append('}')
        with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    if sys.argv[1] == 'prepare':
        prepare(sys.argv[2])
    else:
        r_classes(*sys.argv[2:5])
