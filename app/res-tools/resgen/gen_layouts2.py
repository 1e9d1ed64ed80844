from common import *
from gen_values import w
from gen_layouts import fq, layout_doc, imports, snake, root_height
import json
d=json.load(open(WORK+'/binding_layouts.json'))
ul={n for (c,n) in used if c=='layout'}
targets=sorted(l for l in ul if l not in d or d[l][1]=='rootonly')
targets=[l for l in targets if l!='brvah_quick_view_load_more']
METH={'setText':'TextView','setTextColor':'TextView','setTextColorRes':'TextView','setImageResource':'ImageView','setImageDrawable':'ImageView',
      'setImageBitmap':'ImageView','setChecked':'CheckBox'}
def kimports(t):
    return {m.group(1).split('.')[-1]:m.group(1) for m in re.finditer(r'^import\s+([\w.]+)\s*;?\s*$',t,re.M)}
per=collections.defaultdict(dict)   # layout -> id -> set(types)
for f,t in files.items():
    lays=[(m.start(),m.group(1)) for m in re.finditer(r'R\.layout\.(\w+)',t) if m.group(1) in targets]
    if not lays: continue
    imp=kimports(t)
    _pm=re.search(r'^\s*package\s+([\w.]+)',t,re.M); fpkg=_pm.group(1) if _pm else ''
    for m in re.finditer(r'R\.id\.(\w+)',t):
        idn=m.group(1); p=m.start()
        prev=[l for (q,l) in lays if q<p]
        lay=prev[-1] if prev else lays[0][1]
        before=t[max(0,p-120):p]; after=t[m.end():m.end()+60]
        typ=None
        g=re.search(r'(?:findViewById|getView|getViewOrNull|requireViewById)\s*<\s*([\w.]+)\s*>\s*\(\s*(?:[\w.]*)$',before)
        if g: typ=g.group(1)
        if not typ:
            g=re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?(?:findViewById|getView)\s*\(\s*(?:[\w.]*)$',before)
            if g: typ=g.group(1)
        if not typ:
            g=re.match(r'\s*\)\s*as\??\s+([A-Z][\w.]*)',after)
            if g: typ=g.group(1)
        if not typ:
            g=re.search(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+\w+\s*=\s*[\w.()]*?(?:findViewById|getView)\s*\(\s*(?:[\w.]*)$',before)
            if g and g.group(1) not in ('View','R','final'): typ=g.group(1)
        if not typ:
            g=re.search(r':\s*([A-Z]\w*)\??\s*=\s*[\w.()?]*?(?:findViewById|getView)\s*\(\s*(?:[\w.]*)$',before)
            if g: typ=g.group(1)
        if not typ:
            g=re.search(r'\.(\w+)\s*\(\s*(?:[\w.]*)$',before)
            if g and g.group(1) in METH: typ=METH[g.group(1)]
        if not typ:
            g=re.search(r'(\w+)\s*=\s*[\w.()!?]*?(?:findViewById|getView)\s*\(\s*(?:[\w.]*)$',before)
            if g:
                v=g.group(1)
                dm=re.search(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+'+v+r'\s*[;=]',t) or re.search(r'\b(?:var|val)\s+'+v+r'\s*:\s*([A-Z]\w*)',t)
                if dm and dm.group(1) not in ('View',): typ=dm.group(1)
        if not typ:
            low=idn.lower()
            if re.search(r'(^tv|_tv$|^tv_|text$|_txt$|^txt_)',idn) or re.search(r'^tv[A-Z]',idn): typ='TextView'
            elif re.search(r'(^iv_|_iv$|^img_|^iv[A-Z])',idn): typ='ImageView'
            elif re.search(r'(^et_|_et$|^et[A-Z])',idn): typ='EditText'
            elif re.search(r'(^rv_|_rv$|^rv[A-Z]|recycler|recycle_view)',idn): typ='androidx.recyclerview.widget.RecyclerView'
        s=per[lay].setdefault(idn,set())
        if typ and typ not in ('View','T','VB'): s.add(fq(typ,imp,fpkg))
# Views that the stand-in keyboard (stubs/sj/keyboard/XhsEmoticonsKeyBoard) looks up by name in the
# bar layout its subclass inflates: the types of its fields.
for idn,typ in (('et_chat','sj.keyboard.widget.EmoticonsEditText'),('btn_voice_or_text','ImageView'),
                ('btn_voice','Button'),('btn_face','ImageView'),('btn_multimedia','ImageView'),('btn_send','TextView')):
    per['view_keyboard_chatting_room'][idn]={typ}
ids_def={n for (c,n) in defined if c=='id'}
cnt=0
for l in targets:
    root='LinearLayout'; tag=None
    if l in d: root=d[l][2]
    else:
        if any('DataBinderMapperImpl' in f for f in used[('layout',l)]): tag=f'layout/{l}_0'
    ch=[]
    for idn,ts in per[l].items():
        if idn not in ids_def: continue
        ts=sorted(ts)
        typ=ts[0] if ts else 'View'
        ch.append((typ,idn,''))
    if root=='View' and ch: root='LinearLayout'
    if root in ('TextView','ImageView','View','EditText','Button') or root.endswith(('TextView','ImageView')): ch=[]
    w(f'{RES}/layout/{l}.xml',layout_doc(root,ch,tag,height=root_height(l)))
    cnt+=1
print(cnt,'code-inflated layouts')
import gen_layouts
print('unresolved (all):',sorted(gen_layouts.UNRESOLVED))
for l in targets: print(l, d[l][2] if l in d else '-', {k:sorted(v) for k,v in per[l].items()})
# LoginActivity hosts the login fragments: its container is the nav host of nav_login.
p=f'{RES}/layout/activity_login.xml'
s=open(p).read()
s=s.replace('''<androidx.fragment.app.FragmentContainerView
        android:id="@+id/loginContainer"
        android:layout_width="match_parent"
        android:layout_height="wrap_content" />''','''<androidx.fragment.app.FragmentContainerView
        android:id="@+id/loginContainer"
        android:name="androidx.navigation.fragment.NavHostFragment"
        android:layout_width="match_parent"
        android:layout_height="match_parent"
        app:defaultNavHost="true"
        app:navGraph="@navigation/nav_login" />''').replace('xmlns:android="http://schemas.android.com/apk/res/android"','xmlns:android="http://schemas.android.com/apk/res/android"\n    xmlns:app="http://schemas.android.com/apk/res-auto"',1)
open(p,'w').write(s)
