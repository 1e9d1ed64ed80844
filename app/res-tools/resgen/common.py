import re,glob,os,sys,collections,hashlib
HERE=os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0,HERE)
ROOT=os.path.abspath(os.path.join(HERE,'../../..'))
import tempfile; WORK=tempfile.gettempdir()+'/chat-resgen'; os.makedirs(WORK,exist_ok=True)
from rparse import all_r
SRC=ROOT+'/src/main/java'
RES=ROOT+'/src/main/res'
R=all_r()
defined={}; defpkg={}
styleables={}   # name -> list of (attrname, attrid or 'android:x')
for p,(pkg,ents,arrs) in R.items():
    attr_by_id={}
    for c,n,v in ents:
        if c!='styleable': defined[(c,n)]=v; defpkg.setdefault((c,n),pkg)
    idx={n:v for c,n,v in ents if c=='styleable'}
    for a,items in arrs.items():
        lst=[None]*len(items)
        for n,v in idx.items():
            if n.startswith(a+'_') and v<len(items):
                rest=n[len(a)+1:]
                # only exact mapping for this array (avoid prefix clash like RCAttrs vs RCAttrsX)
                lst[v]=lst[v] or rest
        out=[]
        for i,it in enumerate(items):
            nm=lst[i]
            if it.startswith('android.R.attr.'): out.append(('android:'+it.split('.')[-1],None))
            elif it.startswith('R.attr.'):
                an=it.split('.')[-1]; out.append((an,('attr',an)))
            else:
                v=int(it,0)
                if v>>24==1: out.append(('android:'+(nm.replace('android_','') if nm else '?'),None))
                else: out.append((nm,v))
        styleables[a]=out
# pin attrs known from numeric arrays
for a,lst in styleables.items():
    for nm,v in lst:
        if isinstance(v,int):
            if ('attr',nm) in defined and defined[('attr',nm)]!=v: print('ATTR ID CONFLICT',a,nm,hex(v),hex(defined[('attr',nm)]))
            defined.setdefault(('attr',nm),v)
files={}
for f in glob.glob(SRC+'/**/*.*',recursive=True):
    if f.endswith('/R.java') or not f.endswith(('.java','.kt')): continue
    files[f]=open(f,errors='replace').read()
used=collections.defaultdict(set)
for f,t in files.items():
    for m in re.finditer(r'(?<![\w.])((?:[\w]+\.)*)R\.(\w+)\.(\w+)',t):
        if m.group(1).startswith('android.'): continue
        used[(m.group(2),m.group(3))].add(f)
