#!/usr/bin/env python3
"""Gradle-like (highest version wins) closure of Android (AAR-publishing) dependencies.

Maven alone can't resolve AndroidX graphs: many POMs name AAR deps without <type>aar</type>
(Maven then looks for a .jar that doesn't exist) and same-group strict ranges like [1.7.0]
clash under nearest-wins. This walks the POMs itself and prints one flat, typed list.

usage: flatten.py g:a:v[!] ...   a trailing ! forces that version (wins over any request);
       POMs come from ~/.m2, missing ones are fetched with mvn
Groups matching ANDROID are walked; other groups (kotlin, guava, ...) are printed as leaves
(Maven resolves their own deps normally)."""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
ANDROID = re.compile(r'^(androidx\.|com\.google\.android\.|com\.github\.bumptech\.glide$|com\.android\.|com\.airbnb\.|com\.mikhaellopez$|com\.blankj$|io\.github\.cymchad$)')

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((1, int(p), ''))
        else: out.append((0, 0, p))  # alpha/beta/rc sort below numbers
    return out

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get',
                        f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if not os.path.exists(p):
        return None
    return ET.parse(p).getroot()

def t(el, name):
    x = el.find('{*}' + name)
    return x.text.strip() if x is not None and x.text else None

def deps(root):
    props = {}
    pe = root.find('{*}properties')
    if pe is not None:
        for c in pe: props[c.tag.split('}')[1]] = (c.text or '').strip()
    out = []
    ds = root.find('{*}dependencies')
    if ds is None: return out
    for d in ds.findall('{*}dependency'):
        scope = t(d, 'scope') or 'compile'
        if scope in ('test', 'provided', 'system') or t(d, 'optional') == 'true':
            continue
        v = t(d, 'version') or ''
        v = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), v)
        v = v.strip('[]()').split(',')[0]
        out.append((t(d, 'groupId'), t(d, 'artifactId'), v))
    return out

def main(roots):
    sel, pack, seen, forced, wanted = {}, {}, set(), {}, {}
    queue = []
    for r in roots:
        g, a, v = r.split(':')[:3]
        if v.endswith('!'):
            v = v[:-1]; forced[(g, a)] = v
        sel[(g, a)] = v; queue.append((g, a))
    while queue:
        g, a = queue.pop(0)
        v = sel[(g, a)]
        if (g, a, v) in seen: continue
        seen.add((g, a, v))
        if not ANDROID.match(g):
            pack[(g, a)] = 'jar'; continue
        root = fetch(g, a, v)
        if root is None:
            print(f'# MISSING {g}:{a}:{v}', file=sys.stderr); pack[(g, a)] = 'MISSING'; continue
        pack[(g, a)] = t(root, 'packaging') or 'jar'
        for dg, da, dv in deps(root):
            if not dv: continue
            if vkey(dv) > vkey(wanted.get((dg, da), '0')): wanted[(dg, da)] = dv
            if (dg, da) in forced: continue
            cur = sel.get((dg, da))
            if cur is None or vkey(dv) > vkey(cur):
                sel[(dg, da)] = dv
                queue.append((dg, da))
    for (g, a), v in sorted(sel.items()):
        note = ''
        w = wanted.get((g, a))
        if w and vkey(w) > vkey(v): note = f'   # forced below the requested {w}'
        print(f'{g}:{a}:{v}:{pack.get((g, a), "?")}{note}')

if __name__ == '__main__':
    main(sys.argv[1:])
