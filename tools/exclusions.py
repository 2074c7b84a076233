#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compiles: starts from every file (or the files
named on the command line plus what already compiles), compiles, moves each file with an error, and
each file that refers to one, into build/excluded.txt, and repeats until the build is green.
usage: tools/exclusions.py [--all] [PATH ...]   (PATH relative to src/main/java; --all tries every file)"""
import os, re, subprocess, sys, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
LIST = os.path.join(ROOT, 'build/excluded.txt')

def sources():
    out = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.kt', '.java')) and f != 'R.java' and not f.startswith('R$'):
                out.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(out)

def graph(files):
    """file -> files it refers to (imports and same-package names)"""
    decl, pkg_of, simple = {}, {}, collections.defaultdict(set)
    text = {f: open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read() for f in files}
    for f, s in text.items():
        m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        p = pkg_of[f] = m.group(1) if m else ''
        for m in re.finditer(r'\b(?:class|interface|object)\s+(\w+)', s):
            decl[p + '.' + m.group(1)] = f
            simple[(p, m.group(1))].add(f)
        for m in re.finditer(r'^fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)\s*\(', s, re.M):
            decl.setdefault(p + '.' + m.group(1), f)
    deps = collections.defaultdict(set)
    for f, s in text.items():
        for m in re.finditer(r'^import\s+([\w.]+)', s, re.M):
            q = m.group(1)
            while q:
                if q in decl:
                    deps[f].add(decl[q]); break
                q = q.rsplit('.', 1)[0] if '.' in q else ''
        for w in set(re.findall(r'\b([A-Z]\w+)\b', s)):
            deps[f] |= simple.get((pkg_of[f], w), set()) - {f}
    return deps

def compile_errors():
    r = subprocess.run(['mvn', '-q', '-B', 'compile'], cwd=ROOT, capture_output=True, text=True)
    log = r.stdout + r.stderr
    open(os.path.join(ROOT, 'target/exclusions.log'), 'w').write(log)
    bad = set()
    for m in re.finditer(r'(?:file://)?[^\s]*?/target/java-src/([^\s:]+\.(?:kt|java))', log):
        bad.add(m.group(1))
    return r.returncode, bad, log

def main():
    files = sources()
    old = [l.strip() for l in open(LIST) if l.strip() and not l.startswith('#')]
    header = [l for l in open(LIST) if l.startswith('#')]
    args = [a for a in sys.argv[1:] if a != '--all']
    out = set() if '--all' in sys.argv else set(old) - set(args)
    deps = graph(files)
    rev = collections.defaultdict(set)
    for f, ds in deps.items():
        for d in ds: rev[d].add(f)
    while True:
        with open(LIST, 'w') as fh:
            fh.writelines(header); fh.writelines(f + '\n' for f in sorted(out))
        code, bad, log = compile_errors()
        if code == 0:
            print(f'green: {len(files) - len(out)} of {len(files)} files compile'); return
        bad -= out
        if not bad:
            print(log[-3000:]); sys.exit('build fails outside src/main/java')
        todo = list(bad)
        while todo:
            f = todo.pop()
            if f in out: continue
            out.add(f); todo += rev.get(f, ())
        print(f'{len(bad)} files with errors; {len(files) - len(out)} left in', flush=True)

main()
