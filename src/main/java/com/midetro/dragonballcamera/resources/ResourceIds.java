package com.midetro.dragonballcamera.resources;

import com.midetro.dragonballcamera.R;

/**
 * Shared static state: display metrics plus the drawable ids for each sticker group. The arrays
 * are final, but their elements can still be written. An id's position in its array is the index
 * callers pass with that array, so adding or reordering entries changes which image an index
 * selects.
 */
public class ResourceIds {
                /**
                 * Set from DisplayMetrics in IntroductionActivity.onCreate. Until then all three
                 * stay 0, so anything scaled by density gets 0 (10 * density = 0).
                 */
                public static float density;
				public static int screenWidth;
				public static int screenHeight;                
				public static final int[] lineImages = {R.drawable.rlinebo,R.drawable.blinebo,R.drawable.ylinebo};
                public static final int[] kamehameImages = {R.drawable.db_1_kamehame, R.drawable.db_2_kamehame, R.drawable.db_3_kamehame, 
                	                            	         R.drawable.db_11_air1,R.drawable.db_12_air, R.drawable.db_13_air, R.drawable.db_14_air, 
                	                            	         R.drawable.db_15_kame2, R.drawable.db_16_kame2, R.drawable.dbz5, R.drawable.dbz6, R.drawable.dbz10, 
                	         		                         R.drawable.eff_01, R.drawable.eff_02, R.drawable.eff_12, R.drawable.eff_15, R.drawable.eff_16, R.drawable.eff_17, R.drawable.eff_18, 
                	                                         R.drawable.eff_19, R.drawable.eff_20, R.drawable.eff_21, R.drawable.eff_22, R.drawable.eff_23, R.drawable.eff_24, 
                	                                         R.drawable.eff_25, R.drawable.gum_6};
                public static final int[] kienzanImages = {R.drawable.db_5_kienzan, R.drawable.db_6_kienzan, R.drawable.db_7_kienzan, 
                	                            	           R.drawable.db_8_bigbang, R.drawable.db_9_bigbang, R.drawable.db_10_bigbang, R.drawable.dbz1, R.drawable.dbz2, R.drawable.dbz3, R.drawable.dbz4, 
                	                            	           R.drawable.eff_03, R.drawable.eff_04, R.drawable.eff_05, R.drawable.eff_06, R.drawable.eff_07, R.drawable.eff_08, R.drawable.eff_09, R.drawable.eff_10, R.drawable.eff_14};
                public static final int[] dragonBallImages = {R.drawable.dragonball1,R.drawable.dragonball2,R.drawable.dragonball3,R.drawable.dragonball4,R.drawable.dragonball5,R.drawable.dragonball6,R.drawable.dragonball7,R.drawable.bean,R.drawable.leida,
                         		        							           R.drawable.dragon,R.drawable.earthdragon, R.drawable.bjupclothes, R.drawable.dbz11, R.drawable.dbz12, R.drawable.dbz13, R.drawable.dbz14, R.drawable.glass, R.drawable.hat, R.drawable.jn, R.drawable.gum_5, 
                        		        						           R.drawable.gum_7, R.drawable.gum_8, R.drawable.gum_10, R.drawable.gum_16 };
                public static final int[] effectImages = {R.drawable.ballb,R.drawable.balllb,R.drawable.balllr,R.drawable.ballly,R.drawable.ballxk,R.drawable.bline, R.drawable.yline, R.drawable.rline,R.drawable.fire,R.drawable.gap,
                        			                                  R.drawable.lineb, R.drawable.liner, R.drawable.lineg, R.drawable.linefire };
}
