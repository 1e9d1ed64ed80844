from common import *
import shutil, subprocess
from gen_values import w, hcolor, U, D
# ---------- drawables / mipmaps ----------
GIFS={'loading','more','gif_loading'}
def shape(name,color=None,oval=False):
    c=color or hcolor(name)
    if oval or 'circle' in name or 'point' in name:
        return f'<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="oval">\n    <solid android:color="{c}" />\n    <size android:width="24dp" android:height="24dp" />\n</shape>\n'
    r='    <corners android:radius="8dp" />\n' if 'round' in name or 'radius' in name or 'bg_' in name else ''
    return f'<shape xmlns:android="http://schemas.android.com/apk/res/android">\n    <solid android:color="{c}" />\n{r}    <size android:width="24dp" android:height="24dp" />\n</shape>\n'
def gif(path,color):
    c=bytes.fromhex(color.lstrip('#')[-6:])
    open(path,'wb').write(b'GIF89a\x01\x00\x01\x00\x80\x00\x00'+c+b'\x00\x00\x00,\x00\x00\x00\x00\x01\x00\x01\x00\x00\x02\x02D\x01\x00;')
drs=sorted(U('drawable')&D('drawable'))
for n in drs:
    if n in GIFS:
        for e in ('xml',):
            if os.path.exists(f'{RES}/drawable/{n}.xml'): os.remove(f'{RES}/drawable/{n}.xml')
        os.makedirs(RES+'/drawable',exist_ok=True); gif(f'{RES}/drawable/{n}.gif','#'+hcolor(n)[3:]); continue
    if n=='dice_loading_anim':
        body='<animation-list xmlns:android="http://schemas.android.com/apk/res/android" android:oneshot="false">\n'
        for i in range(1,4): body+=f'    <item android:drawable="@drawable/dice_loading_frame_{i}" android:duration="100" />\n'
        body+='</animation-list>\n'
        w(f'{RES}/drawable/{n}.xml',body)
        for i in range(1,4): w(f'{RES}/drawable/dice_loading_frame_{i}.xml',shape(f'dice_frame_{i}'))
        continue
    if n.startswith('shape_guide_selector'):
        w(f'{RES}/drawable/{n}.xml',shape(n,'#FFFFFFFF' if n.endswith('yes') else '#FF888888',oval=True)); continue
    w(f'{RES}/drawable/{n}.xml',shape(n))
mips=set(U('mipmap')&D('mipmap'))|{n for (c,n) in defined if c=='mipmap' and re.match(r'(male|female)_\d+$',n)}|{'ic_launcher'}
for n in sorted(mips):
    w(f'{RES}/mipmap/{n}.xml',shape(n))
# ---------- anim ----------
ANIM={'alpha':'<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromAlpha="{a}" android:toAlpha="{b}" />\n',
 'tr':'<translate xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromYDelta="{a}" android:toYDelta="{b}" />\n'}
anims=set(U('anim')&D('anim'))|{'dialog_bottom_enter','dialog_bottom_exit'}
for n in sorted(anims):
    out=('out' in n or 'exit' in n or 'hide' in n)
    if 'bottom' in n: body=ANIM['tr'].format(a='0%' if out else '100%',b='100%' if out else '0%')
    else: body=ANIM['alpha'].format(a='1.0' if out else '0.0',b='0.0' if out else '1.0')
    w(f'{RES}/anim/{n}.xml',body)
# ---------- styles ----------
S='''<resources>
    <style name="AppTheme" parent="Theme.MaterialComponents.Light.NoActionBar">
        <item name="colorPrimary">@color/app_theme_color</item>
        <item name="colorPrimaryDark">@color/app_theme_color</item>
        <item name="colorAccent">@color/app_theme_color</item>
        <item name="android:windowBackground">@color/white</item>
    </style>
    <style name="AppLaunchTheme" parent="AppTheme">
        <item name="android:windowBackground">@color/white</item>
    </style>
    <style name="theme_not_dark_dialog" parent="Theme.AppCompat.Light.Dialog">
        <item name="android:windowNoTitle">true</item>
        <item name="android:backgroundDimEnabled">false</item>
        <item name="android:windowBackground">@color/TRANSPARENT</item>
    </style>
    <style name="custom_dialog_type" parent="Theme.AppCompat.Light.Dialog">
        <item name="android:windowNoTitle">true</item>
        <item name="android:windowBackground">@color/TRANSPARENT</item>
    </style>
    <style name="comment_popwindow_anim_style">
        <item name="android:windowEnterAnimation">@anim/dialog_bottom_enter</item>
        <item name="android:windowExitAnimation">@anim/dialog_bottom_exit</item>
    </style>
    <style name="CommonBottomDialogStyle">
        <item name="android:windowEnterAnimation">@anim/dialog_bottom_enter</item>
        <item name="android:windowExitAnimation">@anim/dialog_bottom_exit</item>
    </style>
    <style name="CommonCenterDialogStyle">
        <item name="android:windowEnterAnimation">@anim/yep_dialog_center_common_enter</item>
        <item name="android:windowExitAnimation">@anim/yep_dialog_center_common_exit</item>
    </style>
    <style name="picture_default_style" parent="Theme.AppCompat.Light.NoActionBar" />
</resources>
'''
for n in ('yep_dialog_center_common_enter','yep_dialog_center_common_exit'):
    out='exit' in n
    w(f'{RES}/anim/{n}.xml',ANIM['alpha'].format(a='1.0' if out else '0.0',b='0.0' if out else '1.0'))
w(RES+'/values/styles.xml',S)
# ---------- xml ----------
w(RES+'/xml/file_paths.xml','<paths>\n    <files-path name="files" path="." />\n    <cache-path name="cache" path="." />\n</paths>\n')
w(RES+'/xml/network_security_config.xml','<network-security-config>\n    <base-config cleartextTrafficPermitted="true" />\n</network-security-config>\n')
w(RES+'/xml/backup_rules.xml','<full-backup-content />\n')
# ---------- fonts ----------
os.makedirs(RES+'/font',exist_ok=True)
for n in sorted(U('font')&D('font')):
    shutil.copy('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf',f'{RES}/font/{n}.ttf')
# ---------- raw ----------
os.makedirs(RES+'/raw',exist_ok=True)
gif(RES+'/raw/ic_float_play.gif','#4060C0')
# gift_card_sel is read with openRawResourceFd and copied out as a video file: a bare MP4 header
# (ftyp box only; no frames), stored uncompressed by aapt2 as .mp4.
import struct
open(RES+'/raw/gift_card_sel.mp4','wb').write(struct.pack('>I',24)+b'ftypisom'+struct.pack('>I',0x200)+b'isommp41')
