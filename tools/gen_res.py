#!/usr/bin/env python3
"""Writes the app resources that the sources name and no res/ dir defines, in their plainest form:
 - src/main/res/layout/<name>.xml for each layout a binding class (*/databinding/*Binding.java, its
   *BindingImpl.java) inflates: the root and each view it binds, with their ids, types and the tags
   ("layout/<name>_0", "binding_N") the data-binding runtime looks for, included layouts as <include>;
 - src/main/res/values/app_fixed_*.xml for each other name in the R copies with fixed ids
   (tools/stable_ids.py): strings read from the name, colours and dimens from the name, drawables and
   mipmaps as plain colours, empty styles (themes on AppCompat), ids, attrs;
 - src/main/res/drawable/<name>.png, a small solid square, for each such drawable the code sets itself.
A layout or value that another res/ file (or an AAR, unpacked under target/aars) defines is left to it.
Run after a build has unpacked the AARs: python3 tools/gen_res.py"""
import colorsys, glob, hashlib, os, re, struct, sys, zlib
sys.path.insert(0, os.path.dirname(__file__))
from stable_ids import read_ids
B = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC, RES = f'{B}/src/main/java', f'{B}/src/main/res'
MARK = 'tools/gen_res.py'

def read(p):
    return open(p, encoding='utf-8').read()

# ---- names defined elsewhere: AAR res and the hand-written files of src/main/res
defined = set()
def scan_res(d, skip_own):
    for f in glob.glob(f'{d}/*/*'):
        kind = os.path.basename(os.path.dirname(f)).split('-')[0]
        name = os.path.basename(f).split('.')[0]
        if skip_own and f.endswith('.xml') and MARK in read(f)[:300]:
            continue
        if kind == 'values':
            t = read(f)
            for m in re.finditer(r'<(string|color|dimen|drawable|style|attr|integer|bool|array|string-array|'
                                 r'integer-array|plurals|declare-styleable|attr)\b[^>]*?\bname="([^"]+)"', t):
                k = {'string-array': 'array', 'integer-array': 'array'}.get(m.group(1), m.group(1))
                defined.add(f'{k}/{m.group(2)}'.replace('.', '_'))
            for m in re.finditer(r'<item\s+(?:name="([^"]+)"\s+type="(\w+)"|type="(\w+)"\s+name="([^"]+)")', t):
                defined.add(f'{m.group(2) or m.group(3)}/{m.group(1) or m.group(4)}')
        else:
            defined.add(f'{kind}/{name}')
            if kind == 'layout':
                for m in re.finditer(r'@\+id/(\w+)', read(f)):
                    defined.add(f'id/{m.group(1)}')
if not glob.glob(f'{B}/target/aars/*/res'):
    sys.exit('gen_res: no AAR resources under target/aars: run the build first')
for d in glob.glob(f'{B}/target/aars/*/res'):
    scan_res(d, False)
scan_res(RES, True)

# ---- layouts from the binding classes
def imports(text):
    imp = {m.group(1).split('.')[-1]: m.group(1) for m in re.finditer(r'^import ([\w.]+);?\s*$', text, re.M)}
    pkg = re.search(r'^package ([\w.]+)', text, re.M)
    if pkg:   # classes of the file's own package
        d = f'{SRC}/' + pkg.group(1).replace('.', '/')
        imp.update({f.split('.')[0]: pkg.group(1) + '.' + f.split('.')[0] for f in os.listdir(d) if f.endswith(('.java', '.kt'))})
    return imp

def xml_tag(t, imp):
    t = imp.get(t, t)
    if '.' not in t:
        t = 'android.widget.' + t if t not in ('View', 'ViewStub', 'SurfaceView', 'TextureView') else 'android.view.' + t
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if t.startswith(p) and t.count('.') == 2:
            return t[len(p):]
    return t

def snake(n):
    return re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', n).lower()

layouts = {}   # name -> root tag, data binding or not, views (parent slot, tag, id, binding tag, slot), includes (parent slot, layout, id)
ids_used = set(k.split('/', 1)[1] for k in read_ids(SRC) if k.startswith('id/'))
for f in sorted(glob.glob(f'{SRC}/**/databinding/*Binding.java', recursive=True)
               + [g[:-9] + '.java' for g in glob.glob(f'{SRC}/**/databinding/*BindingImpl.java', recursive=True)
                  if not os.path.exists(g[:-9] + '.java')]):   # an Impl without its abstract class
    text = read(f) if os.path.exists(f) else 'ViewDataBinding'
    imp = imports(text)
    m = re.search(r'\.layout\.(\w+)', text)
    name = m.group(1) if m else snake(os.path.basename(f)[:-12]) if text == 'ViewDataBinding' else None
    if not name:
        continue
    lay = {'dbind': 'ViewDataBinding' in text, 'views': [], 'incs': [], 'src': os.path.relpath(f if os.path.exists(f) else f[:-5] + 'Impl.java', B), 'root': None}
    impl = f[:-5] + 'Impl.java'
    if os.path.exists(impl):
        it = read(impl); iimp = imports(it)
        slots = {int(n): t for t, n in re.findall(r'\(([\w.]+)\)\s*bindings\[(\d+)\]', it)}
        withid = {int(n): i for i, n in re.findall(r'sViewsWithIds\.put\([\w.]*\.id\.(\w+),\s*(\d+)\)', it)}
        incs = {}
        for par, names, idx in re.findall(r'setIncludes\((\d+),\s*new String\[\]\s*\{([^}]*)\},\s*new int\[\]\s*\{([^}]*)\}', it):
            for n, i in zip(re.findall(r'"(\w+)"', names), re.findall(r'\d+', idx)):
                incs[int(i)] = (int(par), n)
        root = slots.get(0) or (re.search(r'private final ([\w.]+) mboundView0;', it) or [None, 'FrameLayout'])[1]
        lay['root'] = xml_tag(root, iimp)
        for n in sorted(slots):
            if n == 0:
                continue
            if n in incs:
                lay['incs'].append((incs[n][0], incs[n][1], None))
            elif not slots[n].endswith('Binding'):
                lay['views'].append((0, xml_tag(slots[n], iimp), withid.get(n), None if n in withid else f'binding_{n}', n))
        for n, (par, inc) in incs.items():
            if n not in slots:
                lay['incs'].append((par, inc, None))
    elif lay['dbind']:   # a data binding whose Impl the tree lacks: the fields, ids read from their names
        ctor = re.search(r'protected \w+\(Object _bindingComponent, View _root,\s*int _localFieldCount,?([^)]*)\)', text)
        lay['root'] = 'FrameLayout'
        for t, n in re.findall(r'([\w.<>]+)\s+(\w+)\s*(?:,|$)', ctor.group(1) if ctor else ''):
            i = snake(n) if snake(n) in ids_used or n not in ids_used else n
            if t.endswith('Binding'):
                bf = glob.glob(f'{os.path.dirname(f)}/{t.split(".")[-1]}.java')
                lm = bf and re.search(r'\.layout\.(\w+)', read(bf[0]))
                if lm:
                    lay['incs'].append((0, lm.group(1), i))
            else:
                lay['views'].append((0, xml_tag(t, imp), i, None, 0))
    else:                # a view binding: bind() looks each view up by id
        rm = re.search(r'private final (\w+) root(?:View)?;', text)
        lay['root'] = xml_tag(rm.group(1) if rm else 'FrameLayout', imp)
        rc = re.search(r'\((\w+)\)\s*rootView[,)]', text)
        if rc:
            lay['root'] = xml_tag(rc.group(1), imp)
        for i, t, v in re.findall(r'id = [\w.]*\.id\.(\w+);(?:\s*//[^\n]*)*\s*(?:final )?([\w.<>]+) (\w+) =', text):
            bm = re.search(r'(\w+Binding)\.bind\(' + v + r'\)', text)
            if bm and t == 'View':
                bf = glob.glob(f'{os.path.dirname(f)}/{bm.group(1)}.java')
                lm = bf and re.search(r'\.layout\.(\w+)', read(bf[0]))
                if lm:
                    lay['incs'].append((0, lm.group(1), i)); continue
            lay['views'].append((0, xml_tag(t, imp), i, None, 0))
    if name not in layouts or len(lay['views']) + len(lay['incs']) > len(layouts[name]['views']) + len(layouts[name]['incs']):
        layouts[name] = lay

SCROLL = ('ScrollView', 'HorizontalScrollView', 'androidx.core.widget.NestedScrollView',
          'androidx.swiperefreshlayout.widget.SwipeRefreshLayout')   # one child each
def write_layout(name, lay):
    root, lines = lay['root'], []
    incs = {}
    for par, inc, i in lay['incs']:
        incs.setdefault(par, []).append((inc, i))
    def include(inc, i, ind):
        lines.append(ind + '<include ' + (f'android:id="@+id/{i}" ' if i else '') + f'layout="@layout/{inc}"/>')
    def view(par, tag, i, bt, slot, ind):   # every view hangs off the root; an include sits in its slot's view
        a = [f'<{tag}', 'android:layout_width="wrap_content"', 'android:layout_height="wrap_content"']
        if i:
            a.insert(1, f'android:id="@+id/{i}"')
        if bt:
            a.append(f'android:tag="{bt}"')
        if tag.endswith('LinearLayout') or tag.endswith('LinearLayoutCompat'):
            a.append('android:orientation="vertical"')
        if slot and incs.get(slot):
            lines.append(ind + ' '.join(a) + '>')
            for inc, ii in incs[slot]:
                include(inc, ii, ind + '    ')
            lines.append(ind + f'</{tag}>')
        else:
            lines.append(ind + ' '.join(a) + '/>')
    top = lay['views']
    inner = root.split('.')[-1] in [s.split('.')[-1] for s in SCROLL] and (len(top) + len(incs.get(0, []))) > 0
    head = [f'<{root} xmlns:android="http://schemas.android.com/apk/res/android"',
            'android:layout_width="match_parent"', 'android:layout_height="match_parent"']
    if lay['dbind']:
        head.append(f'android:tag="layout/{name}_0"')
    if root.endswith('LinearLayout') or root.endswith('LinearLayoutCompat'):
        head.append('android:orientation="vertical"')
    ind = '    '
    if inner:
        lines.append('    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">')
        ind = '        '
    for v in top:
        view(*v, ind)
    for inc, ii in incs.get(0, []):
        include(inc, ii, ind)
    if inner:
        lines.append('    </LinearLayout>')
    body = '\n'.join(lines)
    out = (f'<?xml version="1.0" encoding="utf-8"?>\n<!-- the views {os.path.basename(lay["src"])} binds ({MARK}) -->\n'
           + '\n    '.join(head) + ('>\n' + body + f'\n</{root}>\n' if lines else '/>\n'))
    os.makedirs(f'{RES}/layout', exist_ok=True)
    open(f'{RES}/layout/{name}.xml', 'w').write(out)
    for _, _, i, _, _ in lay['views']:
        if i: defined.add(f'id/{i}')
    for _, _, i in lay['incs']:
        if i: defined.add(f'id/{i}')

for name in sorted(layouts):
    p = f'{RES}/layout/{name}.xml'
    if f'layout/{name}' in defined and not (os.path.exists(p) and MARK in read(p)[:300]):
        continue
    write_layout(name, layouts[name]); defined.add(f'layout/{name}')

# ---- the other layouts the R copies name: the views that the classes inflating them look up
PREFIX = (('tv', 'TextView'), ('iv', 'ImageView'), ('btn', 'Button'), ('et', 'EditText'), ('ly', 'LinearLayout'),
          ('ll', 'LinearLayout'), ('rv', 'androidx.recyclerview.widget.RecyclerView'), ('cb', 'CheckBox'))
def lookups(text, imp):
    found = {}
    for t, i in re.findall(r'\((\w+)\)\s*(?:\w+\.)?findViewById\([\w.]*\bid\.(\w+)\)', text) + \
            re.findall(r'findViewById<(\w+)>\([\w.]*\bid\.(\w+)\)', text) + \
            re.findall(r'\b(\w+) \w+ = (?:\w+\.)?findViewById\([\w.]*\bid\.(\w+)\)', text):
        found.setdefault(i, t)
    for v, i in re.findall(r'\b(\w+)\s*=\s*(?:\w+\.)?findViewById\([\w.]*\bid\.(\w+)\)', text):
        m = re.search(r'\b(\w+)\s+' + v + r'\s*[;=]', text) or re.search(r'\b' + v + r'\s*:\s*(\w+)', text)
        if m and m.group(1) not in ('val', 'var', 'private', 'protected', 'public', 'final'):
            found.setdefault(i, m.group(1))
    for i in re.findall(r'findViewById\([\w.]*\bid\.(\w+)\)', text):
        found.setdefault(i, next((t for p, t in PREFIX if i.lower().startswith(p)), 'View'))
    return [(0, xml_tag(t, imp), i, None, 0) for i, t in found.items() if t[:1].isupper()]

users = {}
for d, _, fs in os.walk(SRC):
    for fn in fs:
        t = read(os.path.join(d, fn))
        if re.search(r'public static (?:final )?int \w+ = (?:0x7f|21\d{8})', t):
            continue
        for n in set(re.findall(r'\blayout\.(\w+)', t)):
            users.setdefault(n, []).append((fn, t))
for key in sorted(read_ids(SRC)):
    t, name = key.split('/', 1)
    p = f'{RES}/layout/{name}.xml'
    if t != 'layout' or name in layouts or key in defined and not (os.path.exists(p) and MARK in read(p)[:300]):
        continue
    lay = {'root': 'LinearLayout', 'views': [], 'incs': [], 'src': 'the classes inflating it',
           'dbind': any(fn == 'DataBinderMapperImpl.java' for fn, _ in users.get(name, []))}
    for fn, text in users.get(name, []):
        if fn != 'DataBinderMapperImpl.java':
            lay['views'] += [v for v in lookups(text, imports(text)) if v[2] not in {w[2] for w in lay['views']}]
            lay['src'] = fn
    write_layout(name, lay); defined.add(key)

# ---- values for the other fixed names
def h(name):
    return int(hashlib.md5(name.encode()).hexdigest()[:8], 16)

def colour(name):
    n = name.lower()
    m = re.search(r'(black|white)_(\d+)$', n)
    if m and int(m.group(2)) < 100:   # black_40: black at 40 %
        return '#%02X%s' % (round(int(m.group(2)) * 2.55), '000000' if m.group(1) == 'black' else 'FFFFFF')
    for k, v in (('transparent', '#00000000'), ('white', '#FFFFFF'), ('black', '#000000'), ('gray', '#888888'),
                 ('grey', '#888888'), ('red', '#D32F2F'), ('green', '#388E3C'), ('blue', '#1976D2'),
                 ('purple', '#7B1FA2'), ('teal', '#00796B'), ('orange', '#F57C00'), ('yellow', '#FBC02D')):
        if k in n:
            return v
    light = 0.25 if any(k in n for k in ('text', 'hint', 'title', 'value', 'key')) else \
        0.92 if any(k in n for k in ('bg', 'background', 'window', 'divider', 'line')) else 0.5
    if any(k in n for k in ('disable', 'unselect', 'normal', 'break', 'state0', 'status0', 'off', 'unfold')):
        light = max(light, 0.75)
    r, g, b = colorsys.hls_to_rgb((h(name) % 360) / 360, light, 0.6)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))

def dimen(name):
    m = re.search(r'(\d+)$', name)
    unit = 'sp' if 'text_size' in name or 'textsize' in name.lower() else 'dp'
    if m and int(m.group(1)) <= 200:
        return m.group(1) + unit
    for k, v in (('half', '0.5dp'), ('divide', '1dp'), ('stroke', '1dp'), ('line', '1dp'), ('text', '14sp'),
                 ('radius', '4dp'), ('height', '48dp'), ('_h', '48dp'), ('width', '96dp'), ('_w', '96dp'),
                 ('size', '24dp'), ('margin', '8dp'), ('padding', '8dp'), ('space', '8dp'), ('offset', '16dp')):
        if k in name:
            return v
    return '16dp'

def text(name):
    t = re.sub(r'^(lmt|regerakit|s1216|configlib)_(?=[a-z])', '', name)
    t = re.sub(r'_+', ' ', t).strip()
    return (t[:1].upper() + t[1:]).replace('\\', '\\\\').replace("'", "\\'").replace('"', '\\"').replace('@', '\\@')

def style(name):   # Foo_Bar is the style Foo.Bar (tools/stable_ids.py)
    n, name = name.lower(), name.replace('_', '.') if name[0].isupper() else name
    if 'dialog' in n or 'alert' in n:
        return f'    <style name="{name}" parent="Theme.AppCompat.Light.Dialog"/>'
    if 'theme' in n:   # a module's theme gives the module's theme attrs their light colours and icons
        p, items = name.split('_')[0] + '_', []
        for a in sorted(k[5:] for k in IDS if k.startswith('attr/' + name.split('_')[0] + '_')):
            r = a[len(p):]
            for c in (f'color/{p}light_{r}', f'drawable/{p}light_ic_{r[5:]}', f'color/{p}common_{r}'):
                if c in IDS or c in defined:
                    items.append(f'        <item name="{a}">@{c}</item>'); break
        return f'    <style name="{name}" parent="Theme.AppCompat.Light.NoActionBar"' + (
            '>\n' + '\n'.join(items) + '\n    </style>' if items else '/>')
    return f'    <style name="{name}" parent=""/>'

def attr(name):
    n = name.lower()
    f = 'color|reference' if 'color' in n else 'reference' if ('icon' in n or 'drawable' in n) else \
        'string' if 'string' in n else 'dimension'
    return f'    <attr name="{name}" format="{f}"/>'

used, formats = set(), set()
for d, _, fs in os.walk(SRC):
    for fn in fs:
        t = read(os.path.join(d, fn))
        if re.search(r'public static (?:final )?int \w+ = (?:0x7f|21\d{8})', t):
            continue
        used.update(f'{a}/{b}' for a, b in re.findall(r'\b(drawable|mipmap)\.(\w+)', t))
        formats.update(re.findall(r'format\([\w.]*getString\([\w.]*\bstring\.(\w+)\),', t))   # format(text, value)

def png(path, rgb, size=24):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    chunk = lambda k, d: struct.pack('>I', len(d)) + k + d + struct.pack('>I', zlib.crc32(k + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

out = {}
IDS = read_ids(SRC)
for key in sorted(IDS):
    t, name = key.split('/', 1)
    if key in defined or t in ('layout', 'anim', 'xml', 'styleable'):
        continue
    if t == 'string':
        out.setdefault('strings', []).append(f'    <string name="{name}">{text(name)}{": %s" if name in formats else ""}</string>')
    elif t == 'color':
        out.setdefault('colors', []).append(f'    <color name="{name}">{colour(name)}</color>')
    elif t == 'dimen':
        out.setdefault('dimens', []).append(f'    <dimen name="{name}">{dimen(name)}</dimen>')
    elif t == 'id':
        out.setdefault('ids', []).append(f'    <item type="id" name="{name}"/>')
    elif t == 'style':
        out.setdefault('styles', []).append(style(name))
    elif t == 'attr':
        out.setdefault('attrs', []).append(attr(name))
    elif t == 'integer':
        out.setdefault('ids', []).append(f'    <integer name="{name}">0</integer>')
    elif t == 'array':
        out.setdefault('ids', []).append(f'    <string-array name="{name}"/>')
    elif t == 'mipmap' or t == 'drawable' and (key in used or re.search(r'^ic_|_ic_|icon', name) and not name.startswith('src_')):
        # a mipmap takes no plain colour; icons that code or theme attrs put in image views get a size
        os.makedirs(f'{RES}/{t}', exist_ok=True)
        c = colour(name)
        png(f'{RES}/{t}/{name}.png', [int(c[i:i + 2], 16) for i in (1, 3, 5)])
    elif t == 'drawable':
        out.setdefault('drawables', []).append(f'    <item type="{t}" name="{name}">{colour(name)}</item>')
    else:
        print('gen_res: no plain form for', key, file=sys.stderr)
styleables = {}
read_ids(SRC, styleables)
for st, attrs in sorted(styleables.items()):
    if f'declare-styleable/{st}' not in defined:
        out.setdefault('attrs', []).append(f'    <declare-styleable name="{st}">' + ''.join(
            f'<attr name="{a}"/>' for a in attrs) + '</declare-styleable>')
for k, v in out.items():
    with open(f'{RES}/values/app_fixed_{k}.xml', 'w') as o:
        o.write(f'<?xml version="1.0" encoding="utf-8"?>\n<!-- names the R copies fix ids for ({MARK}) -->\n'
                '<resources>\n' + '\n'.join(v) + '\n</resources>\n')
print(f'gen_res: {len(layouts)} binding layouts, ' + ', '.join(f'{len(v)} {k}' for k, v in out.items()))
