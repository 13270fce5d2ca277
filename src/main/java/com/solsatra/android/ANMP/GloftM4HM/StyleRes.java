/*
 * Holds 130 int compile-time constants that fill 2131558400 to 2131558529 with no gaps or repeats,
 * in an order unrelated to the numbers in their names. At the top, the values lie only 15925118
 * below Integer.MAX_VALUE (2147483647), so int arithmetic on them, such as adding two, overflows
 * to a negative number. javac inlines each constant into the classes that read it, so a change
 * here takes effect only once they are recompiled.
 */
package com.solsatra.android.ANMP.GloftM4HM;

public final class StyleRes
{
    /**
     * style1 and style2 run downward, 2131558421 then 2131558420, so declaration order gives no
     * hint of numeric order.
     */
    public static final int style1 = 2131558421;
    public static final int style2 = 2131558420;
    /**
     * style3 to style8 scatter over 2131558409 to 2131558418 and skip 2131558410, 2131558411,
     * 2131558413 and 2131558417; style128, style127, style129 and style130 hold those at the end
     * of the list.
     */
    public static final int style3 = 2131558414;
    public static final int style4 = 2131558418;
    public static final int style5 = 2131558409;
    public static final int style6 = 2131558415;
    public static final int style7 = 2131558412;
    public static final int style8 = 2131558416;
    public static final int style9 = 2131558423;
    public static final int style10 = 2131558422;
    public static final int style11 = 2131558419;
    public static final int style12 = 2131558424;
    public static final int style13 = 2131558429;
    public static final int style14 = 2131558427;
    public static final int style15 = 2131558428;
    public static final int style16 = 2131558440;
    public static final int style17 = 2131558439;
    public static final int style18 = 2131558442;
    /**
     * style19 and style20 rise from 2131558447 to 2131558448, then style21 and style22 step back
     * to 2131558445 and 2131558446.
     */
    public static final int style19 = 2131558447;
    public static final int style20 = 2131558448;
    public static final int style21 = 2131558445;
    public static final int style22 = 2131558446;
    public static final int style23 = 2131558433;
    public static final int style24 = 2131558438;
    public static final int style25 = 2131558437;
    public static final int style26 = 2131558449;
    public static final int style27 = 2131558466;
    public static final int style28 = 2131558452;
    public static final int style29 = 2131558468;
    public static final int style30 = 2131558471;
    public static final int style31 = 2131558474;
    public static final int style32 = 2131558477;
    public static final int style33 = 2131558480;
    public static final int style34 = 2131558501;
    public static final int style35 = 2131558494;
    public static final int style36 = 2131558498;
    public static final int style37 = 2131558496;
    public static final int style38 = 2131558491;
    public static final int style39 = 2131558492;
    public static final int style40 = 2131558505;
    public static final int style41 = 2131558489;
    public static final int style42 = 2131558506;
    public static final int style43 = 2131558490;
    public static final int style44 = 2131558493;
    public static final int style45 = 2131558512;
    /**
     * style46 is 2131558401, the second smallest, one above style77.
     */
    public static final int style46 = 2131558401;
    public static final int style47 = 2131558487;
    public static final int style48 = 2131558525;
    public static final int style49 = 2131558499;
    /**
     * style50's 2131558426 lies between style82's 2131558425 and style14's 2131558427.
     */
    public static final int style50 = 2131558426;
    public static final int style51 = 2131558524;
    public static final int style52 = 2131558430;
    public static final int style53 = 2131558431;
    public static final int style54 = 2131558443;
    /**
     * style55 to style57 rise by one, 2131558518 to 2131558520.
     */
    public static final int style55 = 2131558518;
    public static final int style56 = 2131558519;
    public static final int style57 = 2131558520;
    public static final int style58 = 2131558465;
    public static final int style59 = 2131558464;
    public static final int style60 = 2131558444;
    public static final int style61 = 2131558436;
    public static final int style62 = 2131558435;
    public static final int style63 = 2131558450;
    public static final int style64 = 2131558451;
    public static final int style65 = 2131558526;
    public static final int style66 = 2131558508;
    public static final int style67 = 2131558510;
    public static final int style68 = 2131558467;
    public static final int style69 = 2131558463;
    public static final int style70 = 2131558462;
    /**
     * style71 to style77 take 2131558400 and 2131558403 to 2131558408 in shuffled order; style46
     * and style84 supply the missing 2131558401 and 2131558402.
     */
    public static final int style71 = 2131558406;
    public static final int style72 = 2131558404;
    public static final int style73 = 2131558407;
    public static final int style74 = 2131558403;
    public static final int style75 = 2131558408;
    public static final int style76 = 2131558405;
    /**
     * Smallest value in the class, 2131558400.
     */
    public static final int style77 = 2131558400;
    public static final int style78 = 2131558459;
    public static final int style79 = 2131558455;
    public static final int style80 = 2131558484;
    public static final int style81 = 2131558497;
    public static final int style82 = 2131558425;
    /**
     * style83 at 2131558528 is the second largest, one below style106.
     */
    public static final int style83 = 2131558528;
    public static final int style84 = 2131558402;
    public static final int style85 = 2131558483;
    public static final int style86 = 2131558479;
    public static final int style87 = 2131558527;
    public static final int style88 = 2131558521;
    public static final int style89 = 2131558432;
    public static final int style90 = 2131558469;
    public static final int style91 = 2131558472;
    public static final int style92 = 2131558475;
    public static final int style93 = 2131558478;
    public static final int style94 = 2131558481;
    public static final int style95 = 2131558453;
    public static final int style96 = 2131558454;
    public static final int style97 = 2131558441;
    public static final int style98 = 2131558485;
    public static final int style99 = 2131558461;
    public static final int style100 = 2131558514;
    public static final int style101 = 2131558495;
    public static final int style102 = 2131558500;
    public static final int style103 = 2131558486;
    public static final int style104 = 2131558516;
    public static final int style105 = 2131558509;
    /**
     * Largest value in the class, 2131558529, the one nearest Integer.MAX_VALUE.
     */
    public static final int style106 = 2131558529;
    public static final int style107 = 2131558507;
    public static final int style108 = 2131558511;
    public static final int style109 = 2131558522;
    public static final int style110 = 2131558523;
    public static final int style111 = 2131558515;
    /**
     * style112 to style114 form a short rising run, 2131558502 to 2131558504.
     */
    public static final int style112 = 2131558502;
    public static final int style113 = 2131558503;
    public static final int style114 = 2131558504;
    public static final int style115 = 2131558460;
    public static final int style116 = 2131558458;
    public static final int style117 = 2131558456;
    /**
     * style117 and style118 hold 2131558456 and 2131558457, just below the 2131558458 of style116,
     * which is declared before them.
     */
    public static final int style118 = 2131558457;
    public static final int style119 = 2131558470;
    public static final int style120 = 2131558473;
    public static final int style121 = 2131558476;
    public static final int style122 = 2131558488;
    public static final int style123 = 2131558517;
    public static final int style124 = 2131558513;
    public static final int style125 = 2131558434;
    public static final int style126 = 2131558482;
    /**
     * These last four close the holes that style3 to style8 leave, so the full span from
     * 2131558400 to 2131558529 is covered.
     */
    public static final int style127 = 2131558411;
    public static final int style128 = 2131558410;
    public static final int style129 = 2131558413;
    public static final int style130 = 2131558417;
    
    /**
     * All members are static and the class is final, so an instance carries no state; the
     * constructor only runs Object's.
     */
    public StyleRes() {
        super();
    }
}
