#!/usr/bin/env python3
"""Writes an aapt2 --stable-ids file from the resource id classes the sources hold with numbers (the
decompiled R copies: AppResources, ResourceIds, R, R_2, ...), so that aapt2 gives each resource of those
names the id the code carries. Reports two names with one id, and one name with two ids.
An attr that only a styleable names gets the id its place in the styleable's array gives.
A style field Foo_Bar (a capital first) stands for the style Foo.Bar, as in AndroidX; foo_bar for foo_bar.
usage: stable_ids.py SRC_DIR APP_PACKAGE OUT_FILE"""
import os, re, sys
FIELD = re.compile(r'public static (?:final )?int (\w+) = (0x7f[0-9a-fA-F]{6}|21[0-9]{8});')


def read_ids(src, styleables=None):
    ids, names = {}, {}
    arrays, slots = {}, []
    for d, _, fs in os.walk(src):
        for f in fs:
            if not f.endswith('.java'):
                continue
            text = open(os.path.join(d, f), encoding='utf-8').read()
            if not FIELD.search(text):
                continue
            st = text[text.find('class styleable'):] if 'class styleable' in text else ''
            for m in re.finditer(r'public static (?:final )?int\[\] (\w+) = \{([^}]*)\}', st):
                arrays[m.group(1)] = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(2))]
            slots += [(a, int(b)) for a, b in re.findall(r'public static (?:final )?int (\w+) = (\d+);', st)]
            cls = None
            for ln in text.splitlines():
                m = re.search(r'static final class (\w+)', ln)
                if m:
                    cls = m.group(1); continue
                m = FIELD.search(ln)
                if m and cls and cls != 'styleable':
                    key, v = f'{cls}/{m.group(1)}', int(m.group(2), 0)
                    if ids.setdefault(key, v) != v:
                        print(f'stable_ids: {key} is {ids[key]:#x} and {v:#x} ({f})', file=sys.stderr)
                    if names.setdefault(v, key) != key:
                        print(f'stable_ids: {v:#x} is {names[v]} and {key} ({f})', file=sys.stderr)
    for field, i in slots:
        st = max((a for a in arrays if field.startswith(a + '_')), key=len, default=None)
        if st is None or i >= len(arrays[st]):
            continue
        a = field[len(st) + 1:]
        if styleables is not None:
            styleables.setdefault(st, []).append(a.replace('android_', 'android:', 1) if a.startswith('android_') else a)
        if not a.startswith('android_') and ids.setdefault(f'attr/{a}', arrays[st][i]) != arrays[st][i]:
            print(f'stable_ids: attr/{a} is {ids["attr/" + a]:#x}, and {arrays[st][i]:#x} in styleable {st}', file=sys.stderr)
    return ids


if __name__ == '__main__':
    src, pkg, out = sys.argv[1:4]
    ids = read_ids(src)
    with open(out, 'w') as o:
        for key in sorted(ids):
            name = key.replace('_', '.') if key.startswith('style/') and key[6].isupper() else key
            o.write(f'{pkg}:{name} = {ids[key]:#010x}\n')
