from common import *
import shutil
from xml.sax.saxutils import escape
os.makedirs(RES+'/values',exist_ok=True)
aar_attrs=set()
for _f in glob.glob(ROOT+'/aars/target/aar/*/res/values/*.xml'):
    for _m in re.finditer(r'<attr\b[^>]*?\bname="([^"]+)"',open(_f,errors='replace').read()):
        if not _m.group(1).startswith('android:'): aar_attrs.add(_m.group(1))
def U(t): return {n for (c,n) in used if c==t}
def D(t): return {n for (c,n) in defined if c==t}
def w(path,body):
    os.makedirs(os.path.dirname(path),exist_ok=True)
    open(path,'w').write('<?xml version="1.0" encoding="utf-8"?>\n'+body)
def hcolor(name,light=False):
    h=hashlib.md5(name.encode()).digest()
    if light: return '#FF%02X%02X%02X'%(0xB0+h[0]%0x40,0xB0+h[1]%0x40,0xB0+h[2]%0x40)
    return '#FF%02X%02X%02X'%(0x30+h[0]%0x90,0x30+h[1]%0x90,0x30+h[2]%0x90)

# ---------- strings ----------
def parse_args(t,i):
    # t[i]=='(' ; return list of arg strings and end index
    depth=0; args=[]; cur=''; j=i
    while j<len(t):
        c=t[j]
        if c in '([{': depth+=1
        if c in ')]}': depth-=1
        if depth==0: args.append(cur); return args,j
        if c==',' and depth==1: args.append(cur); cur=''
        elif not(depth==1 and c=='('): cur+=c
        j+=1
    return args,j
def open_paren(t,p):
    depth=0; j=p-1
    while j>=0:
        c=t[j]
        if c in ')]}': depth+=1
        elif c in '([{':
            if depth==0: return j
            depth-=1
        j-=1
    return -1
nargs=collections.defaultdict(int)
for f,t in files.items():
    for m in re.finditer(r'R\.string\.(\w+)',t):
        n=m.group(1); p=m.start()
        op=open_paren(t,p)
        if op<0: continue
        fn=re.search(r'([\w.]+)\s*$',t[max(0,op-60):op])
        fn=fn.group(1) if fn else ''
        k=0
        if fn.endswith('getString'):
            a,_=parse_args(t,op); k=len(a)-1
            if k==0:
                # getString(R.string.x).format(...)  or  String.format(getString(R.string.x), ...)
                _,end=parse_args(t,op)
                rest=t[end+1:end+12]
                if re.match(r'\s*\.format\(',rest):
                    fo=t.index('(',end+1); a2,_=parse_args(t,fo); k=len(a2)
                else:
                    op2=open_paren(t,op)
                    if op2>=0:
                        fn2=re.search(r'([\w.]+)\s*$',t[max(0,op2-60):op2])
                        if fn2 and fn2.group(1).endswith('format'):
                            a2,_=parse_args(t,op2); k=len(a2)-1
        elif fn.endswith('format'):
            a,_=parse_args(t,op); k=len(a)-1
        nargs[n]=max(nargs[n],k)
def words(name):
    s=re.sub(r'^(s_|rc_|im_)','',name)
    s=s.replace('_',' ').strip()
    return (s[:1].upper()+s[1:]) if s else name
strs=sorted(U('string')&D('string'))
for extra in ['app_name']: 
    if ('string',extra) in defined and extra not in strs: strs.append(extra)
L=[]
for n in sorted(set(strs)):
    txt=escape(words(n)).replace("'","\\'")
    k=nargs.get(n,0)
    if k==1: txt+=' %s'
    elif k>1: txt+=' '+' '.join('%%%d$s'%(i+1) for i in range(k))
    if n=='app_name': txt='Chat'
    L.append(f'    <string name="{n}">{txt}</string>')
w(RES+'/values/strings.xml','<resources>\n'+'\n'.join(L)+'\n</resources>\n')

# ---------- colors ----------
NAMED={'white':'#FFFFFFFF','black':'#FF000000','red':'#FFFF0000','transparent':'#00000000','TRANSPARENT':'#00000000','REAL_TRANSPARENT':'#00000000',
 'white60':'#99FFFFFF','white99':'#FCFFFFFF','black_transparent_60':'#99000000','light_black':'#FF333333','black_word':'#FF111111','black_content':'#FF222222',
 'app_theme_color':'#FF7B5CFA','blue_10':'#1A2F80ED','global_neutral_fill_white_1000':'#FFFFFFFF','global_neutral_light_60':'#99FFFFFF',
 'gift_viewpager_index_color_sel':'#FFFFFFFF','gift_viewpager_index_color_unsel':'#66FFFFFF'}
def colorval(n):
    if n in NAMED: return NAMED[n]
    m=re.search(r'(?:color_?|^c_?)([0-9A-Fa-f]{8}|[0-9A-Fa-f]{6})$',n)
    if m:
        v=m.group(1).upper(); return '#'+('FF'+v if len(v)==6 else v)
    if 'white' in n: return '#FFFFFFFF'
    if 'black' in n: return '#FF000000'
    return hcolor(n)
cols=sorted(U('color')&D('color'))
L=[f'    <color name="{n}">{colorval(n)}</color>' for n in cols]
w(RES+'/values/colors.xml','<resources>\n'+'\n'.join(L)+'\n</resources>\n')

# ---------- dimens ----------
def dimval(n):
    m=re.search(r'(dp|sp|px)_?(\d+)(?:_(\d+))?$',n)
    if m:
        v=m.group(2)+('.'+m.group(3) if m.group(3) else '')
        return v+m.group(1)
    m=re.search(r'(\d+)(dp|sp)$',n)
    if m: return m.group(1)+m.group(2)
    return '8dp'
dims=sorted(U('dimen')&D('dimen'))
L=[f'    <dimen name="{n}">{dimval(n)}</dimen>' for n in dims]
w(RES+'/values/dimens.xml','<resources>\n'+'\n'.join(L)+'\n</resources>\n')

# ---------- ids ----------
ids=sorted(U('id')&D('id'))
L=[f'    <item name="{n}" type="id" />' for n in ids]
w(RES+'/values/ids.xml','<resources>\n'+'\n'.join(L)+'\n</resources>\n')

# ---------- attrs / styleables ----------
GET={'getColor':'color','getColorStateList':'color','getDimension':'dimension','getDimensionPixelSize':'dimension',
 'getDimensionPixelOffset':'dimension','getLayoutDimension':'dimension','getInt':'integer','getInteger':'integer',
 'getBoolean':'boolean','getFloat':'float','getString':'string','getText':'string','getNonResourceString':'string',
 'getDrawable':'reference','getResourceId':'reference','getFraction':'fraction','getTextArray':'reference'}
fmt=collections.defaultdict(set)
for f,t in files.items():
    for m in re.finditer(r'\.(get\w+)\(\s*(?:[\w.]*R\.)?styleable\.(\w+)',t):
        g=GET.get(m.group(1))
        if g: fmt[m.group(2)].add(g)
def attr_fmt(st,an):
    s=fmt.get(st+'_'+an,set())
    if 'string' in s and len(s)>1: s=s-{'string'}
    if s=={'color'}: s={'color','reference'}
    if 'dimension' in s: s|={'reference'}
    return '|'.join(sorted(s)) if s else None
# shapeview styleables (from code: cn.weldalia.www.shapeview.R.styleable usage)
sv_files=[f for f in files if '/cn/weldalia/www/shapeview/' in f]
sv_names=set()
for f in sv_files:
    for m in re.finditer(r'R\.styleable\.(\w+)',files[f]): sv_names.add(m.group(1))
sv_st={n for n in sv_names if '_' not in n}
sv={s:sorted({n[len(s)+1:] for n in sv_names if n.startswith(s+'_sv_')}) for s in sv_st}
print('shapeview styleables',len(sv_st),'names',len(sv_names))
allst=dict()
for s,lst in styleables.items(): allst[s]=[a for a,_ in lst]
for s,lst in sv.items(): allst[s]=lst
declared_top=set()
attr_global_fmt=collections.defaultdict(set)
for s,lst in allst.items():
    for a in lst:
        if a and not a.startswith('android:'):
            f_=attr_fmt(s,a)
            if f_: attr_global_fmt[a]|=set(f_.split('|'))
L=[]
# top-level attrs: R.attr entries used in code or in a styleable, with format if known and not in an AAR
all_attrs=set()
for s,lst in allst.items(): all_attrs|={a for a in lst if a and not a.startswith('android:')}
all_attrs|=U('attr')&D('attr')
for a in sorted(all_attrs):
    if a in aar_attrs: continue
    f_=attr_global_fmt.get(a)
    if f_: L.append(f'    <attr name="{a}" format="{"|".join(sorted(f_))}" />')
    else: L.append(f'    <attr name="{a}" format="reference|string|color|dimension|boolean|integer|float|fraction" />')
for s in sorted(allst):
    L.append(f'    <declare-styleable name="{s}">')
    for a in allst[s]:
        if a and a!='android:?': L.append(f'        <attr name="{a}" />')
    L.append('    </declare-styleable>')
w(RES+'/values/attrs.xml','<resources>\n'+'\n'.join(L)+'\n</resources>\n')
# brvah
brvah_ids=['load_more_load_end_view','load_more_load_fail_view','load_more_loading_view']
