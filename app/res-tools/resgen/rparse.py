import re, sys, os, glob, json
SRC=os.path.abspath(os.path.join(os.path.dirname(os.path.abspath(__file__)),'../../../src/main/java'))
def parse(path):
    txt=open(path).read()
    pkg=re.search(r'^package\s+([\w.]+);',txt,re.M).group(1)
    entries=[]; arrays={}
    # find class blocks
    pos=0
    for m in re.finditer(r'class\s+(\w+)\s*\{',txt):
        cls=m.group(1)
        if cls=='R': continue
        # block until matching brace
        i=m.end(); depth=1
        while depth:
            c=txt[i]
            if c=='{': depth+=1
            elif c=='}': depth-=1
            i+=1
        body=txt[m.end():i-1]
        for mm in re.finditer(r'int\s+(\w+)\s*=\s*([^;]+);',body):
            v=mm.group(2).strip()
            entries.append((cls,mm.group(1),int(v,0)))
        for mm in re.finditer(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}',body):
            items=[x.strip() for x in mm.group(2).split(',') if x.strip()]
            arrays[mm.group(1)]=items
    return pkg,entries,arrays
def all_r():
    res={}
    for p in sorted(glob.glob(SRC+'/**/R.java',recursive=True)):
        res[p]=parse(p)
    return res
if __name__=='__main__':
    R=all_r()
    byname={}; byid={}
    for p,(pkg,ents,arrs) in R.items():
        for cls,n,v in ents:
            if cls=='styleable': continue
            byname.setdefault((cls,n),set()).add((v,pkg))
            byid.setdefault(v,set()).add((cls,n))
    for k,s in byname.items():
        if len({v for v,_ in s})>1: print('NAME CONFLICT',k,s)
    for k,s in byid.items():
        if len(s)>1: print('ID CONFLICT',hex(k),s)
    print(len(byname),'entries')
    types={}
    for (c,n) in byname: types[c]=types.get(c,0)+1
    print(types)
    for p,(pkg,ents,arrs) in R.items():
        for a,items in arrs.items():
            for it in items:
                if not re.match(r'^(R\.attr\.\w+|\d+|0x[0-9a-fA-F]+|android\.R\.attr\.\w+)$',it): print('odd item',p,a,it)
