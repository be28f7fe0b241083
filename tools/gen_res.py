#!/usr/bin/env python3
"""Writes the app resources that the sources name and no res/ dir defines, in their plainest form:
 - src/main/res/layout/<name>.xml for each layout a binding class (*/databinding/*Binding.java, its
   *BindingImpl.java) inflates: the root and each view it binds, with their ids, types and the tags
   ("layout/<name>_0", "binding_N") the data-binding runtime looks for, included layouts as <include>;
   a tappable view that the code gives no text shows the string WORDS names for what its tap does, an image one
   the icon ART names;
 - src/main/res/values/app_fixed_*.xml for each other name in the R copies with fixed ids
   (tools/stable_ids.py): strings read from the name, colours and dimens from the name, drawables and
   mipmaps as plain colours, empty styles (themes on AppCompat), ids, attrs; a string whose name spells no word
   takes its word from TEXTS;
 - src/main/res/drawable/<name>.png, a small solid square, for each such drawable the code sets itself (an icon of
   a role in ROLES takes the role's colour; a png already there is kept: delete it to write it anew).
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
            for m in re.finditer(r'<(string-array|integer-array|string|color|dimen|drawable|style|attr|integer|bool|array|'
                                 r'plurals|declare-styleable|attr)\b[^>]*?\bname="([^"]+)"', t):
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

FIXED = read_ids(SRC)
LAYOUT_NAMES = sorted(set(os.path.basename(f)[:-4] for f in glob.glob(f'{RES}/layout/*.xml'))
                      | set(k.split('/', 1)[1] for k in FIXED if k.startswith('layout/')))
def binding_layout(d, cls):
    """The layout of the binding class cls in the package dir d: the one it inflates, else the layout of its name."""
    bf = glob.glob(f'{d}/{cls}.java')
    lm = bf and re.search(r'\.layout\.(\w+)', read(bf[0]))
    if lm:
        return lm.group(1)
    key = cls[:-len('Binding')].lower()
    return next((n for n in LAYOUT_NAMES if n.replace('_', '') == key), None)

layouts = {}   # name -> root tag, data binding or not, views (parent slot, tag, id, binding tag, slot), includes (parent slot, layout, id)
ids_used = set(k.split('/', 1)[1] for k in FIXED if k.startswith('id/'))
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
        bound = {int(n): b for b, n in re.findall(r'(\w+Binding)\.bind\(\((?:android\.view\.)?View\)\s*bindings\[(\d+)\]\)', it)}
        for par, names, idx in re.findall(r'setIncludes\((\d+)\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}', it):
            for n, i in zip(re.findall(r'"(\w+)"', names), re.findall(r'\d+', idx)):
                incs[int(i)] = (int(par), n)
        root = slots.get(0) or (re.search(r'private final ([\w.]+) mboundView0;', it) or [None, 'FrameLayout'])[1]
        lay['root'] = xml_tag(root, iimp)
        for n in sorted(slots):
            if n == 0:
                continue
            if n in incs:
                lay['incs'].append((incs[n][0], incs[n][1], None))
            elif n in bound:   # a view that another binding binds: that binding's layout, or its root where a tag marks it
                bl = binding_layout(os.path.dirname(f), bound[n])
                lay['views'].append((0, ('bound', bl) if bl else 'View', withid.get(n), None if n in withid else f'binding_{n}', n))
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
                bl = binding_layout(os.path.dirname(f), t.split('.')[-1])
                if bl:
                    lay['incs'].append((0, bl, i))
            else:
                lay['views'].append((0, xml_tag(t, imp), i, None, 0))
    else:                # a view binding: bind() looks each view up by id
        rm = re.search(r'private final (\w+) root(?:View)?;', text)
        lay['root'] = xml_tag(rm.group(1) if rm else 'FrameLayout', imp)
        rc = re.search(r'\((\w+)\)\s*rootView[,)]', text)
        if rc:
            lay['root'] = xml_tag(rc.group(1), imp)
        found = sorted([(m.start(), m.groups()) for m in re.finditer(
            r'id = [\w.]*\.id\.(\w+);(?:\s*//[^\n]*)*\s*(?:final )?([\w.<>]+) (\w+) =', text)] + [(m.start(), (
            m.group(3), m.group(1), m.group(2))) for m in re.finditer(   # or declared before its id
            r'([\w.<>]+) (\w+);\s*id = [\w.]*\.id\.(\w+);\s*\2 =', text)])
        for _, (i, t, v) in found:
            bm = re.search(r'(\w+Binding)\.bind\(' + v + r'\)', text)
            if bm and t == 'View':
                bl = binding_layout(os.path.dirname(f), bm.group(1))
                if bl:
                    lay['incs'].append((0, bl, i)); continue
            lay['views'].append((0, xml_tag(t, imp), i, None, 0))
    if name not in layouts or len(lay['views']) + len(lay['incs']) > len(layouts[name]['views']) + len(layouts[name]['incs']):
        layouts[name] = lay

# the word of each tappable view that the code gives no text: layout -> {view id or binding tag: string}, the string
# named for what a tap does (its click handler)
WORDS = {
    'lmt_activity_debug': {'crc': 'regerakit_calc_crc', 'send': 'lmt_send'},
    'regerakit_activity_debug': {'btn_calc_crc': 'regerakit_calc_crc', 'btn_send': 'regerakit_send'},
    'regerakit_pro_activity_debug': {'btn_calc_crc': 'regerakit_calc_crc', 'btn_send': 'regerakit_send'},
    'regerakit_layout_communicationbar': {'btn_connect': 'kit_connect'},
    'regerakit_pro_layout_communicationbar': {'btn_connect': 'kit_connect'},
    'regerakit_layout_titlebar': {'binding_1': 'kit_log', 'binding_2': 'kit_log'},   # leftText, logText: copy the log
    'lmt_activity_paramlist': {'binding_3': 'kit_log'},   # tvLog
    'lmt_activity_flow_s1046': {'binding_2': 'kit_log'},
    'lmt_activity_flow_s1216': {'binding_2': 'kit_log'},
    'lmt_activity_fault_log_s1216': {'binding_2': 'kit_log'},
    'local_dy_5411_widget_input_dialog': {'tvCancel': 'local_deye_5411_cancel', 'tvConfirm': 'local_deye_5411_confirm'},
    'local_dy_5411_widget_options_dialog': {'tvCancel': 'local_deye_5411_cancel', 'tvConfirm': 'local_deye_5411_confirm'},
    'local_deye_5407_activity_test': {'btnAuto': 'local_deye_5407_auto', 'btnChange': 'local_deye_5407_change',
                                      'btnConfirm': 'confirm', 'btnDebug': 'local_deye_5407_debug'},
    'local_deye_5407_activity_debug': {'btnCopy': 'copy', 'btnDebug': 'local_deye_5411_debug_start'},
    'local_invt_ble_activity_test': {'btnAuto': 'local_invt_ble_auto', 'btnChange': 'local_invt_ble_change',
                                     'btnConfirm': 'local_invt_ble_confirm'},
    'add_device_in_plant_create_layout': {'btnManual': 'rrgf_manual', 'tvCodeHelp': 'rrgf_help', 'tvPermission': 'sensor_go_to_set'},
}
TEXTS = {'regerakit_calc_crc': 'CRC', 'regerakit_timepicker_current': 'Current',   # strings whose name spells no word or message
         # the kit's and the local-mode tool's screens: the debug tool's goals (a Modbus frame to the inverter, an AT
         # command to the logger), the link state, the editors' warnings, the time pickers, the fault log's count
         'regerakit_debug_goal0': 'Inverter (Modbus frame)', 'regerakit_debug_goal1': 'Logger (AT command)',
         'regerakit_dialog_time_picker_start_time': 'Start time', 'regerakit_dialog_time_picker_end_time': 'End time',
         'regerakit_toast_copy_success': 'Copied', 's1216_title_fault_log_7': 'Fault records', 'lmt_fault_log_7': 'Fault records',
         'lmt_communication_ble_state0': 'Bluetooth disconnected', 'lmt_communication_ble_state1': 'Bluetooth connected',
         'lmt_communication_wifi_state0': 'Wi-Fi disconnected', 'lmt_communication_wifi_state1': 'Wi-Fi connected',
         'lmt_communication_reconnect': 'Reconnect', 'lmt_flow_power_flow': 'Power flow',
         'lmt_input_warning0': 'Please enter a value', 'lmt_input_warning1': 'Please enter a number',
         'lmt_input_warning2': 'Out of range', 'lmt_input_warning3': 'This setting has no valid range',
         'regerakit_input_num_warning0': 'Please enter a value', 'regerakit_input_num_warning1': 'Please enter a number',
         'regerakit_input_num_warning2': 'Out of range',
         'local_mode_not_support_dialog_message': 'Local mode does not support this device',
         'regerakit_loading0': 'Reading…', 'regerakit_loading1': 'Writing…', 'regerakit_loading2': 'Reconnecting…',
         'regerakit_communication_ble_connection_status0': 'Bluetooth disconnected',
         'regerakit_communication_ble_connection_status1': 'Bluetooth connected',
         'regerakit_communication_wifi_connection_status0': 'Wi-Fi disconnected',
         'regerakit_communication_wifi_connection_status1': 'Wi-Fi connected',
         'regerakit_debug_toast0': 'Please enter a command', 'regerakit_debug_toast1': 'Command format error',
         'regerakit_debug_toast2': 'Only AT+YZAPN commands can be sent', 'regerakit_dialog_pwd_title': 'Password',
         'regerakit_dialog_pwd_tip': 'Please enter the password', 'regerakit_dialog_pwd_warning': 'Wrong password',
         'collector_sn_no_auth': 'Please enter a valid collector SN'}
# the icon of each tappable image view that the code gives none: layout -> {view id: drawable or mipmap}, a name
# that the R copies (or the module's other layouts) hold for its role
LMT_BAR = {'btn_back': 'drawable/lmt_ic_back', 'btn_refresh': 'drawable/lmt_ic_refresh'}
KIT_BAR = {'btn_back': 'drawable/regerakit_light_ic_back', 'btn_refresh': 'drawable/regerakit_light_ic_refresh'}
ART = {
    'lmt_activity_debug': {'back': 'drawable/lmt_ic_back'},
    'lmt_activity_paramlist': {'back': 'drawable/lmt_ic_back', 'refresh': 'drawable/lmt_ic_refresh'},
    'lmt_activity_fault_log_s1216': LMT_BAR, 'lmt_activity_flow_s1046': LMT_BAR, 'lmt_activity_flow_s1216': LMT_BAR,
    's1216_activity_fault_log': KIT_BAR, 's1216_activity_flow': KIT_BAR,
    'regerakit_layout_titlebar': dict(KIT_BAR, binding_3='drawable/regerakit_light_ic_refresh'),   # backIcon refreshes
    'regerakit_pro_widget_slider_dialog': {'btn_close': 'drawable/regerakit_light_ic_close'},
    'lmt_widget_dialog_slider': {'btn_close': 'drawable/lmt_ic_close'},
    'local_dy_5411_layout_title': {'ivBack': 'drawable/local_deye_5411_ic_back'},
    'flow_diagram_layout_legend_mask': dict({'iv_fd_close': 'drawable/flow_diagram_ic_close'}, **{
        f'flow_diagram_arrow_{s}': 'drawable/flow_diagram_ic_triangle' for s in ('top', 'bottom', 'left', 'right')}),
    'add_device_in_plant_create_layout': {'btnBack': 'mipmap/btn_back_gray'},
}
# chained screens whose list grows as it is used (the debug log): the list takes the room the others leave, the
# views after it hang from the bottom, so the command field and Send stay on the screen
GROWS = {'regerakit_activity_debug', 'regerakit_pro_activity_debug'}

SCROLL = ('ScrollView', 'HorizontalScrollView', 'androidx.core.widget.NestedScrollView',
          'androidx.swiperefreshlayout.widget.SwipeRefreshLayout')   # one child each
LISTS = ('RecyclerView', 'ListView', 'GridView', 'ViewPager', 'ViewPager2', 'ExpandableListView')
def short(tag):
    return tag.split('.')[-1]

def linear(tag):
    return short(tag) in ('LinearLayout', 'LinearLayoutCompat')

def root_of(name):
    """The root tag and id of a layout: the one written here, else the res file's."""
    if name in layouts:
        return layouts[name]['root'], None
    p = f'{RES}/layout/{name}.xml'
    m = os.path.exists(p) and re.search(r'<([\w.]+)\s[^>]*?xmlns:android[^>]*>', read(p))
    i = m and re.search(r'android:id="@\+id/(\w+)"', m.group(0))
    return (m.group(1) if m else 'View'), (i.group(1) if i else None)

included = set()   # layouts that another includes: their root wraps its content
for lay in layouts.values():
    included.update(inc for _, inc, _ in lay['incs'])
for f in glob.glob(f'{RES}/layout/*.xml'):
    included.update(re.findall(r'<include[^>]*layout="@layout/(\w+)"', read(f)))

def write_layout(name, lay):
    """Each view is placed after the one before: stacked in the root when it is a vertical LinearLayout, chained
    (layout_below, or top to the one before's bottom) in a RelativeLayout or ConstraintLayout among whose children
    data binding looks for its includes, else in one vertical LinearLayout inside the root. Rows and included
    layouts wrap their content; on a screen a list takes the room the other views leave, inside the
    SwipeRefreshLayout beside it (which holds one child)."""
    root, lines, ids = lay['root'], [], set()
    incs = {}
    for par, inc, i in lay['incs']:
        incs.setdefault(par, []).append((inc, i))
    if short(root) == 'View' and (lay['views'] or incs):
        root = 'LinearLayout'   # the binding reads the root as a View, and it holds views
    row = not short(root) in LISTS and ('adapter' in name or name.endswith('_item')) or name in included
    def tag_of(entry):
        return short(entry[1][1]) if entry[0] == 'view' and isinstance(entry[1][1], str) else ''
    def attrs(entry, fill, full=False):
        kind, e = entry
        if kind == 'view' and isinstance(e[1], tuple) and e[2]:   # a view another binding binds, by id: its layout
            kind, e = 'inc', (e[1][1], e[2])
        if kind == 'inc':
            inc, i = e
            a = ['<include'] + ([f'android:id="@+id/{i}"'] if i else []) + [
                'android:layout_width="match_parent"', 'android:layout_height="wrap_content"', f'layout="@layout/{inc}"']
            return a, i or root_of(inc)[1]
        _, tag, i, bt, _ = e
        if isinstance(tag, tuple):   # marked by a tag: the root of the layout another binding binds it as
            tag = root_of(tag[1])[0]
        wide = short(tag) in LISTS + ('FlowDiagramGroup',) or short(tag) == 'SwipeRefreshLayout' and fill
        # a field to type in spans its row
        a = [f'<{tag}', f'android:layout_width="{"match_parent" if wide or full or short(tag).endswith("EditText") else "wrap_content"}"',
             f'android:layout_height="{"match_parent" if full else "0dp" if wide and fill else "wrap_content"}"']
        if wide and fill:
            a.append('android:layout_weight="1"')
        if i:
            a.insert(1, f'android:id="@+id/{i}"')
        if bt:
            a.append(f'android:tag="{bt}"')
        if WORDS.get(name, {}).get(i or bt):
            a.append(f'android:text="@string/{WORDS[name][i or bt]}"')
        if ART.get(name, {}).get(i or bt):   # an icon's 24dp square; a plain View is that square, an image pads it to 48dp
            if short(tag) == 'View':
                a = [x.replace('"wrap_content"', '"24dp"') for x in a] + [f'android:background="@{ART[name][i or bt]}"']
            else:
                a += [f'android:src="@{ART[name][i or bt]}"', 'android:padding="12dp"']
        if linear(tag):
            a.append('android:orientation="vertical"')
        return a, i
    def place(parent, entries, ind, fill):
        """entries under parent, each after the one before"""
        if not entries:
            return
        # data binding looks for its includes (those with no id) among the children of the view that holds them
        has_inc = lay['dbind'] and any(k == 'inc' and not e[1] for k, e in entries)
        chain = short(parent) in ('RelativeLayout', 'ConstraintLayout') and has_inc
        if not linear(parent) and not chain and not has_inc and len(entries) > 1:
            lines.append(ind + '<LinearLayout android:layout_width="match_parent" android:layout_height="'
                         + ('match_parent' if fill else 'wrap_content') + '" android:orientation="vertical">')
            place('LinearLayout', entries, ind + '    ', fill)
            lines.append(ind + '</LinearLayout>')
            return
        held = {}   # the SwipeRefreshLayout's one child: the list beside it
        srl = next((k for k, e in enumerate(entries) if tag_of(e) == 'SwipeRefreshLayout' and not (e[1][4] and incs.get(e[1][4]))), None)
        lst = next((k for k, e in enumerate(entries) if tag_of(e) in LISTS), None)
        if srl is not None and lst is not None:
            held[srl] = entries[lst]
        prev = None
        up = chain and name in GROWS and lst is not None and not held
        names = [attrs(e, False)[1] or f'{name}_{k}' for k, e in enumerate(entries)]
        for k, entry in enumerate(entries):
            if lst is not None and k == lst and held:
                continue
            a, i = attrs(entry, fill and linear(parent))
            if chain and not i and (k < len(entries) - 1 or up):
                i = f'{name}_{k}'
                a.insert(1, f'android:id="@+id/{i}"')
            nxt = names[k + 1] if k + 1 < len(entries) else None
            if chain and short(parent) == 'RelativeLayout':
                a += [f'android:layout_below="@id/{prev}"'] if prev and not (up and k > lst) else []
                if up and k >= lst:
                    a += [f'android:layout_above="@id/{nxt}"' if nxt else 'android:layout_alignParentBottom="true"']
            elif chain:
                if not (up and k > lst):
                    a += [f'app:layout_constraintTop_toBottomOf="@id/{prev}"' if prev else 'app:layout_constraintTop_toTopOf="parent"']
                if up and k >= lst:
                    a += [f'app:layout_constraintBottom_toTopOf="@id/{nxt}"' if nxt else 'app:layout_constraintBottom_toBottomOf="parent"']
                if up and k == lst:
                    a = [x.replace('layout_height="wrap_content"', 'layout_height="0dp"') for x in a]
                a += ['app:layout_constraintStart_toStartOf="parent"']
            prev = i
            inner = [('inc', e) for e in incs.get(entry[1][4], [])] if entry[0] == 'view' and entry[1][4] else []
            if k in held:
                la, li = attrs(held[k], False, True)
                lines.append(ind + ' '.join(a) + '>')
                lines.append(ind + '    ' + ' '.join(la) + '/>')
                lines.append(ind + f'</{a[0][1:]}>')
                ids.update([li] if li else [])
            elif inner:
                lines.append(ind + ' '.join(a) + '>')
                place(a[0][1:], inner, ind + '    ', False)
                lines.append(ind + f'</{a[0][1:]}>')
            else:
                lines.append(ind + ' '.join(a) + '/>')
            if i:
                ids.add(i)
    views = lay['views']
    if row and any(isinstance(v[1], str) and short(v[1]) in LISTS for v in views):   # a row that holds a list: its
        # title heads it, the list comes after the rest
        views = sorted(views, key=lambda v: 0 if 'title' in (v[2] or '') else 2 if isinstance(v[1], str) and short(v[1]) in LISTS else 1)
    elif 'dialog' in name:   # a dialog's title heads it
        views = sorted(views, key=lambda v: 0 if 'title' in (v[2] or '').lower() else 1)
    top = [('inc', e) for e in incs.get(0, []) if 'title' in e[0]] + [('view', v) for v in views] \
        + [('inc', e) for e in incs.get(0, []) if 'title' not in e[0]]
    inner = short(root) in [short(s) for s in SCROLL] and top
    head = [f'<{root} xmlns:android="http://schemas.android.com/apk/res/android"',
            'android:layout_width="match_parent"', f'android:layout_height="{"wrap_content" if row else "match_parent"}"']
    if lay['dbind']:
        head.append(f'android:tag="layout/{name}_0"')
    if linear(root):
        head.append('android:orientation="vertical"')
    page = short(root) == 'SwipeRefreshLayout'   # its page: the list or diagram takes the room the others leave
    if inner:
        lines.append(f'    <LinearLayout android:layout_width="match_parent" android:layout_height="{"match_parent" if page else "wrap_content"}" android:orientation="vertical">')
        place('LinearLayout', top, '        ', page)
        lines.append('    </LinearLayout>')
    else:
        place(root, top, '    ', not row)
    body = '\n'.join(lines)
    if 'app:layout_constraint' in body:
        head.insert(1, 'xmlns:app="http://schemas.android.com/apk/res-auto"')
    out = (f'<?xml version="1.0" encoding="utf-8"?>\n<!-- the views {os.path.basename(lay["src"])} binds ({MARK}) -->\n'
           + '\n    '.join(head) + ('>\n' + body + f'\n</{root}>\n' if lines else '/>\n'))
    os.makedirs(f'{RES}/layout', exist_ok=True)
    open(f'{RES}/layout/{name}.xml', 'w').write(out)
    for i in ids:
        defined.add(f'id/{i}')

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
    off = any(k in n for k in ('disable', 'unselect', 'normal', 'break', 'state0', 'status0', 'off', 'unfold'))
    for k, v in (('transparent', '#00000000'), ('white', '#FFFFFF'), ('black', '#000000'), ('gray', '#888888'),
                 ('grey', '#888888'), ('red', '#D32F2F'), ('green', '#388E3C'), ('blue', '#1976D2'),
                 ('purple', '#7B1FA2'), ('teal', '#00796B'), ('orange', '#F57C00'), ('yellow', '#FBC02D'),
                 ('hint', '#888888')):
        if k in n:
            return pale(v) if off and len(v) == 7 else v   # bluetooth_break: the link's blue, paler
    text = any(k in n for k in ('text', 'title', 'value', 'key'))
    if text and off:
        return '#9E9E9E'   # an unselected option's text: grey, still read on a light background
    light = 0.25 if text else 0.92 if any(k in n for k in ('bg', 'background', 'window', 'divider', 'line')) else 0.5
    if off:
        light = max(light, 0.75)
    r, g, b = colorsys.hls_to_rgb((h(name) % 360) / 360, light, 0.6)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))

ROLES = {'back': '#424242', 'refresh': '#2E7D32', 'copy': '#1565C0', 'close': '#C62828', 'tip': '#EF6C00'}
def icon_colour(name):
    """An icon of a control's role (back, refresh, copy, close, tip) takes the role's colour, paler when disabled."""
    m = re.search(r'(?:^|_)(back|refresh|copy|close|tip)s?(_enable|_disable)?$', name)
    if not m:
        return colour(name)
    return pale(ROLES[m.group(1)]) if m.group(2) == '_disable' else ROLES[m.group(1)]

def pale(c):
    return '#%02X%02X%02X' % tuple(v + (255 - v) * 3 // 5 for v in (int(c[i:i + 2], 16) for i in (1, 3, 5)))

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
    if 'dialog' in n or 'alert' in n:   # the window is the white box: dialogs set their window's padding themselves
        return f'    <style name="{name}" parent="Theme.AppCompat.Light.Dialog">\n' \
               '        <item name="android:windowBackground">@android:color/white</item>\n    </style>'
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

def png(path, c, size=24):
    """A square of the colour #RRGGBB, or #AARRGGBB with its alpha (a transparent icon stays unseen)."""
    px = bytes(int(c[i:i + 2], 16) for i in ((3, 5, 7, 1) if len(c) == 9 else (1, 3, 5)))
    raw = b''.join(b'\0' + px * size for _ in range(size))
    chunk = lambda k, d: struct.pack('>I', len(d)) + k + d + struct.pack('>I', zlib.crc32(k + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6 if len(c) == 9 else 2, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

out = {}
IDS = read_ids(SRC)
for key in sorted(IDS):
    t, name = key.split('/', 1)
    if key in defined or t in ('layout', 'anim', 'xml', 'styleable'):
        continue
    if t == 'string':
        out.setdefault('strings', []).append(f'    <string name="{name}">{TEXTS.get(name) or text(name)}{": %s" if name in formats else ""}</string>')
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
        png(f'{RES}/{t}/{name}.png', icon_colour(name))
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
