from common import *
have=set()
for f in glob.glob(RES+'/*/*'):
    d=os.path.basename(os.path.dirname(f)).split('-')[0]; n=os.path.basename(f).split('.')[0]
    if d!='values': have.add((d,n))
    else:
        t=open(f).read()
        for m in re.finditer(r'<(string|color|dimen|style|attr|declare-styleable|item|array|string-array|integer-array)\s+name="([^"]+)"(?:\s+type="(\w+)")?',t):
            k=m.group(1); n=m.group(2)
            if k=='item': k=m.group(3)
            if k=='declare-styleable': k='styleable'
            if k in('string-array','integer-array'): k='array'
            have.add((k,n.replace('.','_')))
    if d in('layout','navigation'):
        for m in re.finditer(r'@\+id/(\w+)',open(f).read()): have.add(('id',m.group(1)))
miss=collections.defaultdict(list)
for (c,n) in used:
    if c=='styleable': continue
    if (c,n) in defined and (c,n) not in have: miss[c].append(n)
for c,l in miss.items(): print(c,len(l),sorted(l)[:40])
