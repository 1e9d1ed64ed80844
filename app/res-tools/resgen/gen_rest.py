"""Plain placeholders for the R.java entries that the code never names and that neither the other
scripts nor an unpacked AAR (aars/target/aar/*/res: run after a build) provide, so that every id of
the first commit's R classes names its resource in the resource table (the build keeps the ids).
Written into files of their own (values/*_rest.xml, one file per drawable, layout...)."""
from common import *
import shutil
from gen_values import w, hcolor
from gen_misc import shape

def names_in(res_dirs):
    have=set()
    for d in res_dirs:
        for f in glob.glob(d+'/*/*'):
            t=os.path.basename(os.path.dirname(f)).split('-')[0]; n=os.path.basename(f).split('.')[0]
            if t!='values': have.add((t,n)); continue
            if f.endswith('_rest.xml'): continue
            s=open(f,errors='replace').read()
            for m in re.finditer(r'<(string|color|dimen|style|item|bool|integer|array|string-array|integer-array|plurals)\s+name="([^"]+)"(?:\s+type="(\w+)")?',s):
                k=m.group(1)
                if k=='item': k=m.group(3)
                if k in ('string-array','integer-array'): k='array'
                have.add((k,m.group(2).replace('.','_')))
            if t in ('layout','navigation'): pass
        for f in glob.glob(d+'/layout*/*.xml')+glob.glob(d+'/navigation*/*.xml')+glob.glob(d+'/menu*/*.xml'):
            for m in re.finditer(r'@\+id/(\w+)',open(f,errors='replace').read()): have.add(('id',m.group(1)))
    return have

for f in glob.glob(RES+'/values/*_rest.xml'): os.remove(f)
have=names_in([RES]+glob.glob(ROOT+'/aars/target/aar/*/res'))
rest=collections.defaultdict(list)
for (c,n) in defined:
    if (c,n) not in have: rest[c].append(n)
values={'string':lambda n:f'    <string name="{n}"></string>\n',
        'color':lambda n:f'    <color name="{n}">{hcolor(n)}</color>\n',
        'dimen':lambda n:f'    <dimen name="{n}">0dp</dimen>\n',
        'id':lambda n:f'    <item name="{n}" type="id" />\n',
        'style':lambda n:f'    <style name="{n}" />\n',
        'bool':lambda n:f'    <bool name="{n}">false</bool>\n',
        'integer':lambda n:f'    <integer name="{n}">0</integer>\n',
        'array':lambda n:f'    <array name="{n}" />\n'}
for c,f in values.items():
    if rest.get(c): w(f'{RES}/values/{c}s_rest.xml','<resources>\n'+''.join(f(n) for n in sorted(rest[c]))+'</resources>\n')
for n in rest.get('drawable',[]): w(f'{RES}/drawable/{n}.xml',shape(n))
for n in rest.get('mipmap',[]): w(f'{RES}/mipmap/{n}.xml',shape(n))
for n in rest.get('anim',[]): w(f'{RES}/anim/{n}.xml','<set xmlns:android="http://schemas.android.com/apk/res/android" />\n')
for n in rest.get('layout',[]):
    w(f'{RES}/layout/{n}.xml','<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content" />\n')
for n in rest.get('font',[]): shutil.copy('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf',f'{RES}/font/{n}.ttf')
for n in rest.get('raw',[]): open(f'{RES}/raw/{n}.txt','w').close()
print('placeholders:',{c:len(v) for c,v in rest.items()})
