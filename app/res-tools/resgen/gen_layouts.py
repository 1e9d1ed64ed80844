from common import *
from gen_values import w
ANDROID_PKGS=('android.widget.','android.view.','android.webkit.')
def snake(c):
    c=re.sub(r'Binding$','',c)
    a=re.sub(r'(?<=[a-z0-9])([A-Z])',r'_\1',c).lower()
    b=re.sub(r'(?<=[a-z])([0-9])',r'_\1',a)
    try:
        from common import defined as _d
        if ('layout',a) not in _d and ('layout',b) in _d: return b
    except Exception: pass
    return a
def imports(t):
    return {m.group(1).split('.')[-1]:m.group(1) for m in re.finditer(r'^import\s+([\w.]+);',t,re.M)}
import zipfile
_jar=os.path.expanduser('~/.m2/repository/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar')
ANDROID_CLASSES={n[:-6].replace('/','.') for n in zipfile.ZipFile(_jar).namelist() if re.match(r'android/(widget|view|webkit)/[^/$]+\.class$',n)}
PROJECT=collections.defaultdict(list)
for _f,_t in files.items():
    _pm=re.search(r'^\s*package\s+([\w.]+)',_t,re.M)
    for _m in re.finditer(r'^\s*(?:[\w]+\s+)*class\s+(\w+)',_t,re.M):
        if _pm: PROJECT[_m.group(1)].append(_pm.group(1)+'.'+_m.group(1))
for _d in glob.glob(ROOT+'/stubs/**/*.java',recursive=True)+glob.glob(ROOT+'/stubs/**/*.kt',recursive=True):
    _t=open(_d,errors='replace').read(); _pm=re.search(r'^\s*package\s+([\w.]+)',_t,re.M)
    for _m in re.finditer(r'^\s*(?:[\w]+\s+)*class\s+(\w+)',_t,re.M):
        if _pm: PROJECT[_m.group(1)].append(_pm.group(1)+'.'+_m.group(1))
UNRESOLVED=set()
def fq(typ,imp,pkg):
    typ=typ.strip()
    if '.' in typ: q=typ
    elif typ in imp: q=imp[typ]
    elif any(p+typ in ANDROID_CLASSES for p in ANDROID_PKGS): q=[p+typ for p in ANDROID_PKGS if p+typ in ANDROID_CLASSES][0]
    elif typ in PROJECT:
        c=PROJECT[typ]; same=[x for x in c if x.rsplit('.',1)[0]==pkg]
        q=(same or c)[0]
    else:
        UNRESOLVED.add(typ); q=typ
    for p in ANDROID_PKGS:
        if q.startswith(p) and q.count('.')==2: return q.split('.')[-1]
    return q
ids_def={n for (c,n) in defined if c=='id'}
bindings={}
for f in glob.glob(SRC+'/**/databinding/*Binding.java',recursive=True):
    t=open(f).read(); cls=os.path.basename(f)[:-5]
    pkg=re.search(r'^package\s+([\w.]+);',t,re.M).group(1)
    m=re.search(r'R\.layout\.(\w+)',t)
    layout=m.group(1) if m else snake(cls)
    bindings[cls]=dict(file=f,t=t,pkg=pkg,layout=layout,imp=imports(t))
def view_xml(tag,idn,extra='',children=None,indent='    ',root=False):
    a=[f'<{tag}']
    if root: a.append('    xmlns:android="http://schemas.android.com/apk/res/android"')
    if idn: a.append(f'    android:id="@+id/{idn}"')
    a.append('    android:layout_width="match_parent"')
    a.append('    android:layout_height="%s"'%('match_parent' if root else 'wrap_content'))
    # A Guideline needs an orientation and a position, or ConstraintLayout fails to measure it.
    if tag.endswith('.Guideline'): extra=(extra+'\n    ' if extra else '')+'xmlns:app="http://schemas.android.com/apk/res-auto"\n        android:orientation="horizontal"\n        app:layout_constraintGuide_begin="0dp"'
    if extra: a.append('    '+extra)
    s=('\n'+indent).join(a)
    if children:
        inner=''.join('\n'+c for c in children)
        return indent+s+'>\n'+inner+indent+f'</{tag}>\n'
    return indent+s+' />\n'
GROUPS=('Layout','ViewGroup','RecyclerView','ViewPager','ScrollView','CardView','Container','Bar','Toolbar','Group')
def root_height(layout):
    # Screens fill the window; list items, dialogs' parts and other pieces take their content's height.
    return 'match_parent' if layout.startswith(('activity_','fragment_')) else 'wrap_content'
def layout_doc(root_tag,children,tag_attr=None,root_id=None,height='match_parent'):
    extra='android:orientation="vertical"' if root_tag.endswith('LinearLayout') or root_tag=='LinearLayoutCompat' else ''
    if tag_attr: extra=(extra+'\n    ' if extra else '')+f'android:tag="{tag_attr}"'
    ch=[view_xml(tg,i,ex,indent='    ') for tg,i,ex in children]
    a=[f'<{root_tag}','    xmlns:android="http://schemas.android.com/apk/res/android"']
    if root_id: a.append(f'    android:id="@+id/{root_id}"')
    a+=['    android:layout_width="match_parent"',f'    android:layout_height="{height}"']
    if extra: a.append('    '+extra)
    head='\n'.join(a)
    if ch: return head+'>\n\n'+'\n'.join(ch)+f'</{root_tag}>\n'
    return head+' />\n'
report=[]
out={}
for cls,b in sorted(bindings.items()):
    t=b['t']; imp=b['imp']; pkg=b['pkg']
    data='extends ViewDataBinding' in t
    children=[]; root_tag=None; root_id=None; tag_attr=None
    if not data:
        m=re.search(r'public\s+(?:final\s+)?([\w.]+)\s+rootView;',t)
        root_tag=fq(m.group(1),imp,pkg) if m else 'LinearLayout'
        bm=re.search(r'static\s+\w+\s+bind\(\s*@NonNull\s+(?:final\s+)?View\s+rootView\)\s*\{(.*)',t,re.S)
        if bm:
            body=bm.group(1)
            # without a rootView field, the root's type is the one bind() casts rootView to
            cm=re.search(r'\(([\w.]+)\)\s*rootView\b',body)
            if not m and cm: root_tag=fq(cm.group(1),imp,pkg)
            # root aliases
            am=re.search(r'(\w+)\s+(\w+)\s*=\s*\(\w+\)\s*rootView;',body)
            if am and am.group(2) in ids_def and am.group(2) in t: root_id=None
            for mm in re.finditer(r'id\s*=\s*(?:[\w.]*R\.)id\.(\w+);\s*(?:(?://[^\n]*|/\*.*?\*/)\s*)*(?:final\s+)?([\w.]+)\s+(\w+)\s*=\s*ViewBindings\.findChildViewById\(rootView,\s*id\);',body):
                idn,typ,var=mm.groups()
                inc=re.search(r'(\w+)\s+binding_'+var+r'\s*=\s*(\w+)\.bind\('+var+r'\)',body)
                if inc:
                    ib=bindings.get(inc.group(2))
                    children.append(('include',idn,f'layout="@layout/{ib["layout"] if ib else snake(inc.group(2))}"'))
                else:
                    children.append((fq(typ,imp,pkg),idn,''))
        kind='viewbinding' if bm else 'rootonly'
    else:
        impl=b['file'].replace('Binding.java','BindingImpl.java')
        tag_attr=f'layout/{b["layout"]}_0'
        if os.path.exists(impl):
            ti=open(impl).read()
            slots={int(m.group(2)):m.group(1) for m in re.finditer(r'sViewsWithIds\.put\((?:[\w.]*R\.)id\.(\w+),\s*(\d+)\)',ti)}
            casts={int(m.group(2)):m.group(1) for m in re.finditer(r'\(([\w.]+)\)\s*bindings\[(\d+)\]',ti)}
            r0=casts.get(0)
            root_tag=fq(r0,imports(ti),pkg) if r0 else 'LinearLayout'
            for k in sorted(slots):
                typ=casts.get(k,'View')
                children.append((fq(typ,imports(ti),pkg),slots[k],''))
            if re.search(r'sIncludes\s*=\s*new|setIncludes',ti): report.append(f'{cls}: Impl has includes (not handled)')
            kind='databinding+impl'
        else:
            # fields in constructor order; ids guessed from field names
            cm=re.search(r'protected\s+'+cls+r'\(([^)]*)\)|public\s+'+cls+r'\(([^)]*)\)',t)
            params=(cm.group(1) or cm.group(2)) if cm else ''
            fields=[]
            for p in params.split(','):
                p=re.sub(r'@\w+\s*','',p).strip().split()
                if len(p)==2 and not p[1].startswith('_'): fields.append((p[0],p[1]))
            if not fields:
                fields=[(m.group(1),m.group(2)) for m in re.finditer(r'public\s+final\s+([\w.]+)\s+(\w+);',t)]
            root_tag='LinearLayout'
            for typ,name in fields:
                sn=re.sub(r'([A-Z])',r'_\1',name).lower()
                idn=name if name in ids_def else (sn if sn in ids_def else sn)
                if typ.endswith('Binding'):
                    ib=bindings.get(typ)
                    children.append(('include',idn,f'layout="@layout/{ib["layout"] if ib else snake(typ)}"'))
                else: children.append((fq(typ,imp,pkg),idn,''))
            kind='databinding-noimpl'
            report.append(f'{cls}: no Impl; ids guessed: '+','.join(c[1] for c in children))
    out[b['layout']]=(cls,kind,root_tag,children,tag_attr)
for layout,(cls,kind,root_tag,children,tag_attr) in out.items():
    if root_tag=='View' and children: root_tag='LinearLayout'
    w(f'{RES}/layout/{layout}.xml',layout_doc(root_tag,children,tag_attr,height=root_height(layout)))
print(len(out),'binding layouts;',collections.Counter(v[1] for v in out.values()))
for r in report: print(r)
notinR=[l for l in out if ('layout',l) not in defined]
print('binding layouts not in R.java:',notinR)
print('unresolved view types:',sorted(UNRESOLVED))
json_out={l:[c[1] for c in v[3]] for l,v in out.items()}
import json; json.dump({l:[v[0],v[1],v[2],[list(c) for c in v[3]]] for l,v in out.items()},open(WORK+'/binding_layouts.json','w'),indent=0)
