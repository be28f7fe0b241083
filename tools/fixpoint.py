#!/usr/bin/env python3
"""Keeps build/excluded-sources.txt, the list of sources still out of the build, at the fixpoint of
what compiles: the build runs, every source that kotlinc or javac reports an error in goes on the list
with its first error as the reason, and the build runs again, until it compiles.
  tools/fixpoint.py          start from the list as it is (the list only grows)
  tools/fixpoint.py --retry  try every listed file again: start from an empty list, so that the files
                             that now compile drop off (their old reasons are not kept); a line whose
                             reason begins "copy of " (a library's class that the served library
                             holds, left out on purpose) stays
"""
import os, re, subprocess, sys
B = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(B, 'build', 'excluded-sources.txt')
HEAD = ('# Sources still out of the build: "path  reason" (the first error the build reports in that file;\n'
        '# a file that needs a listed file fails too). tools/prepare-src.sh leaves them out of target/build-src;\n'
        '# tools/fixpoint.py --retry tries them all again and keeps only those that still fail.\n')
KT = re.compile(r'^\[ERROR\] file://' + re.escape(B) + r'/target/build-src/(\S+?\.kt):\d+:\d+ (.*)$')
JV = re.compile(r'^\[ERROR\] ' + re.escape(B) + r'/target/build-src/(\S+?\.java):\[\d+,\d+\] (.*)$')

def read():
    d = {}
    if os.path.exists(LIST):
        for ln in open(LIST):
            if ln.strip() and not ln.startswith('#'):
                p = ln.split(None, 1); d[p[0]] = p[1].strip() if len(p) > 1 else ''
    return d

def write(d):
    with open(LIST, 'w') as f:
        f.write(HEAD)
        for k in sorted(d):
            f.write(f'{k}  {d[k]}\n')

def main():
    excl = read()
    if "--retry" in sys.argv:   # a library copy ("copy of ...") or a part left out on purpose ("left out: ...") stays
        excl = {k: v for k, v in excl.items() if v.startswith(('copy of ', 'left out: '))}
    write(excl)
    for it in range(60):
        r = subprocess.run(['mvn', '-B', '-o', 'compile'], cwd=B, capture_output=True, text=True)
        out = r.stdout + r.stderr
        open(os.path.join(B, 'target', 'fixpoint-last.log'), 'w').write(out)
        found = {}
        lines = out.splitlines()
        for i, ln in enumerate(lines):
            m = KT.match(ln) or JV.match(ln)
            if m:
                why = m.group(2)
                nxt = lines[i + 1].strip() if i + 1 < len(lines) else ''
                if JV.match(ln) and 'symbol:' in nxt:   # javac names the missing symbol on the next line
                    why += ': ' + ' '.join(nxt.split()[2:])
                found.setdefault('src/main/java/' + m.group(1), why[:160])
        print(f'pass {it}: exit {r.returncode}, {len(found)} files with errors, {len(excl)} listed', flush=True)
        if r.returncode == 0:
            break
        if not found:
            sys.stdout.write('\n'.join(l for l in out.splitlines() if 'ERROR' in l)[:4000] + '\n')
            sys.exit('the build fails without a source error: see above')
        excl.update(found); write(excl)
    print(f'{len(excl)} sources out of the build')

main()
