package draleVel.android.app;

import citrix.CtxPluginAnnotation;
import com.pelvaro.mdx.hooks.ContextHolder;

import org.aspectj.lang.JoinPoint;

/**
 * The plugin is named by a string, so the compiler does not check it. Renaming or moving the class
 * it names will not break the build; the link only fails at run time. The superclass is written
 * with its full name because, inside this file, the simple name TabActivity means this class.
 * Shortening it to an import would make the class extend itself and fail to compile. This class
 * declares no methods of its own, so every Activity callback it gets comes from
 * android.app.TabActivity unchanged.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder
{
   // AspectJ join point descriptors
   private static final JoinPoint.StaticPart joinPointPart0 = null;
   /**
    * Every one of these fields is private, static and final, and each is set to null right here.
    * Within this class each one therefore always reads as null, and Java gives no way to assign it
    * again in source. A call on any of them, such as getSignature(), throws NullPointerException
    * as written. Because they are private, nothing outside this class can refer to them by name.
    * Since each holds only null and is shared by all instances of the class, no per-instance state
    * lives in them.
    */
   private static final JoinPoint.StaticPart joinPointPart1 = null;
   /**
    * The fields are ordered by their names as text, not by number, so joinPointPart10 comes before
    * joinPointPart2. Find a field by its name rather than by its position in this list. A new
    * field placed by numeric order would break the pattern that the rest of the list follows.
    */
   private static final JoinPoint.StaticPart joinPointPart10 = null;
   /**
    * With text ordering, every name that starts with "10" follows joinPointPart10 directly. That
    * gives joinPointPart100 through joinPointPart109, ahead of joinPointPart11.
    */
   private static final JoinPoint.StaticPart joinPointPart100 = null;
   private static final JoinPoint.StaticPart joinPointPart101 = null;
   private static final JoinPoint.StaticPart joinPointPart102 = null;
   private static final JoinPoint.StaticPart joinPointPart103 = null;
   private static final JoinPoint.StaticPart joinPointPart104 = null;
   private static final JoinPoint.StaticPart joinPointPart105 = null;
   private static final JoinPoint.StaticPart joinPointPart106 = null;
   private static final JoinPoint.StaticPart joinPointPart107 = null;
   private static final JoinPoint.StaticPart joinPointPart108 = null;
   private static final JoinPoint.StaticPart joinPointPart109 = null;
   private static final JoinPoint.StaticPart joinPointPart11 = null;
   private static final JoinPoint.StaticPart joinPointPart110 = null;
   private static final JoinPoint.StaticPart joinPointPart111 = null;
   private static final JoinPoint.StaticPart joinPointPart112 = null;
   private static final JoinPoint.StaticPart joinPointPart113 = null;
   private static final JoinPoint.StaticPart joinPointPart114 = null;
   private static final JoinPoint.StaticPart joinPointPart115 = null;
   private static final JoinPoint.StaticPart joinPointPart116 = null;
   private static final JoinPoint.StaticPart joinPointPart117 = null;
   private static final JoinPoint.StaticPart joinPointPart118 = null;
   private static final JoinPoint.StaticPart joinPointPart119 = null;
   private static final JoinPoint.StaticPart joinPointPart12 = null;
   private static final JoinPoint.StaticPart joinPointPart120 = null;
   private static final JoinPoint.StaticPart joinPointPart121 = null;
   private static final JoinPoint.StaticPart joinPointPart122 = null;
   private static final JoinPoint.StaticPart joinPointPart123 = null;
   private static final JoinPoint.StaticPart joinPointPart124 = null;
   private static final JoinPoint.StaticPart joinPointPart125 = null;
   private static final JoinPoint.StaticPart joinPointPart126 = null;
   private static final JoinPoint.StaticPart joinPointPart127 = null;
   private static final JoinPoint.StaticPart joinPointPart128 = null;
   private static final JoinPoint.StaticPart joinPointPart129 = null;
   private static final JoinPoint.StaticPart joinPointPart13 = null;
   private static final JoinPoint.StaticPart joinPointPart130 = null;
   private static final JoinPoint.StaticPart joinPointPart131 = null;
   private static final JoinPoint.StaticPart joinPointPart132 = null;
   private static final JoinPoint.StaticPart joinPointPart133 = null;
   private static final JoinPoint.StaticPart joinPointPart134 = null;
   private static final JoinPoint.StaticPart joinPointPart135 = null;
   private static final JoinPoint.StaticPart joinPointPart136 = null;
   private static final JoinPoint.StaticPart joinPointPart137 = null;
   private static final JoinPoint.StaticPart joinPointPart138 = null;
   private static final JoinPoint.StaticPart joinPointPart139 = null;
   private static final JoinPoint.StaticPart joinPointPart14 = null;
   private static final JoinPoint.StaticPart joinPointPart140 = null;
   private static final JoinPoint.StaticPart joinPointPart141 = null;
   private static final JoinPoint.StaticPart joinPointPart142 = null;
   private static final JoinPoint.StaticPart joinPointPart143 = null;
   private static final JoinPoint.StaticPart joinPointPart144 = null;
   private static final JoinPoint.StaticPart joinPointPart145 = null;
   private static final JoinPoint.StaticPart joinPointPart146 = null;
   private static final JoinPoint.StaticPart joinPointPart147 = null;
   private static final JoinPoint.StaticPart joinPointPart148 = null;
   private static final JoinPoint.StaticPart joinPointPart149 = null;
   private static final JoinPoint.StaticPart joinPointPart15 = null;
   private static final JoinPoint.StaticPart joinPointPart150 = null;
   private static final JoinPoint.StaticPart joinPointPart151 = null;
   private static final JoinPoint.StaticPart joinPointPart152 = null;
   private static final JoinPoint.StaticPart joinPointPart153 = null;
   private static final JoinPoint.StaticPart joinPointPart154 = null;
   private static final JoinPoint.StaticPart joinPointPart155 = null;
   private static final JoinPoint.StaticPart joinPointPart156 = null;
   private static final JoinPoint.StaticPart joinPointPart157 = null;
   private static final JoinPoint.StaticPart joinPointPart158 = null;
   private static final JoinPoint.StaticPart joinPointPart159 = null;
   private static final JoinPoint.StaticPart joinPointPart16 = null;
   private static final JoinPoint.StaticPart joinPointPart160 = null;
   private static final JoinPoint.StaticPart joinPointPart161 = null;
   private static final JoinPoint.StaticPart joinPointPart162 = null;
   private static final JoinPoint.StaticPart joinPointPart163 = null;
   private static final JoinPoint.StaticPart joinPointPart164 = null;
   private static final JoinPoint.StaticPart joinPointPart165 = null;
   private static final JoinPoint.StaticPart joinPointPart166 = null;
   private static final JoinPoint.StaticPart joinPointPart167 = null;
   private static final JoinPoint.StaticPart joinPointPart168 = null;
   private static final JoinPoint.StaticPart joinPointPart169 = null;
   private static final JoinPoint.StaticPart joinPointPart17 = null;
   private static final JoinPoint.StaticPart joinPointPart170 = null;
   private static final JoinPoint.StaticPart joinPointPart171 = null;
   private static final JoinPoint.StaticPart joinPointPart172 = null;
   private static final JoinPoint.StaticPart joinPointPart173 = null;
   private static final JoinPoint.StaticPart joinPointPart174 = null;
   private static final JoinPoint.StaticPart joinPointPart175 = null;
   private static final JoinPoint.StaticPart joinPointPart176 = null;
   private static final JoinPoint.StaticPart joinPointPart177 = null;
   private static final JoinPoint.StaticPart joinPointPart178 = null;
   private static final JoinPoint.StaticPart joinPointPart179 = null;
   private static final JoinPoint.StaticPart joinPointPart18 = null;
   private static final JoinPoint.StaticPart joinPointPart180 = null;
   private static final JoinPoint.StaticPart joinPointPart181 = null;
   private static final JoinPoint.StaticPart joinPointPart182 = null;
   private static final JoinPoint.StaticPart joinPointPart183 = null;
   private static final JoinPoint.StaticPart joinPointPart184 = null;
   private static final JoinPoint.StaticPart joinPointPart185 = null;
   private static final JoinPoint.StaticPart joinPointPart186 = null;
   private static final JoinPoint.StaticPart joinPointPart187 = null;
   private static final JoinPoint.StaticPart joinPointPart188 = null;
   private static final JoinPoint.StaticPart joinPointPart189 = null;
   private static final JoinPoint.StaticPart joinPointPart19 = null;
   private static final JoinPoint.StaticPart joinPointPart190 = null;
   private static final JoinPoint.StaticPart joinPointPart191 = null;
   private static final JoinPoint.StaticPart joinPointPart192 = null;
   private static final JoinPoint.StaticPart joinPointPart193 = null;
   private static final JoinPoint.StaticPart joinPointPart194 = null;
   private static final JoinPoint.StaticPart joinPointPart195 = null;
   private static final JoinPoint.StaticPart joinPointPart196 = null;
   private static final JoinPoint.StaticPart joinPointPart197 = null;
   private static final JoinPoint.StaticPart joinPointPart198 = null;
   private static final JoinPoint.StaticPart joinPointPart199 = null;
   /**
    * Under text ordering, joinPointPart2 comes only after every name that begins with "1", which
    * ends with joinPointPart199.
    */
   private static final JoinPoint.StaticPart joinPointPart2 = null;
   /**
    * joinPointPart20 is followed at once by joinPointPart200 through joinPointPart209, and only
    * then by joinPointPart21. This repeats the grouping used for the names that begin with "1".
    */
   private static final JoinPoint.StaticPart joinPointPart20 = null;
   private static final JoinPoint.StaticPart joinPointPart200 = null;
   private static final JoinPoint.StaticPart joinPointPart201 = null;
   private static final JoinPoint.StaticPart joinPointPart202 = null;
   private static final JoinPoint.StaticPart joinPointPart203 = null;
   private static final JoinPoint.StaticPart joinPointPart204 = null;
   private static final JoinPoint.StaticPart joinPointPart205 = null;
   private static final JoinPoint.StaticPart joinPointPart206 = null;
   private static final JoinPoint.StaticPart joinPointPart207 = null;
   private static final JoinPoint.StaticPart joinPointPart208 = null;
   private static final JoinPoint.StaticPart joinPointPart209 = null;
   private static final JoinPoint.StaticPart joinPointPart21 = null;
   private static final JoinPoint.StaticPart joinPointPart210 = null;
   private static final JoinPoint.StaticPart joinPointPart211 = null;
   private static final JoinPoint.StaticPart joinPointPart212 = null;
   private static final JoinPoint.StaticPart joinPointPart213 = null;
   private static final JoinPoint.StaticPart joinPointPart214 = null;
   private static final JoinPoint.StaticPart joinPointPart215 = null;
   private static final JoinPoint.StaticPart joinPointPart216 = null;
   private static final JoinPoint.StaticPart joinPointPart217 = null;
   private static final JoinPoint.StaticPart joinPointPart218 = null;
   private static final JoinPoint.StaticPart joinPointPart219 = null;
   private static final JoinPoint.StaticPart joinPointPart22 = null;
   private static final JoinPoint.StaticPart joinPointPart220 = null;
   private static final JoinPoint.StaticPart joinPointPart221 = null;
   private static final JoinPoint.StaticPart joinPointPart222 = null;
   private static final JoinPoint.StaticPart joinPointPart223 = null;
   private static final JoinPoint.StaticPart joinPointPart224 = null;
   private static final JoinPoint.StaticPart joinPointPart225 = null;
   private static final JoinPoint.StaticPart joinPointPart226 = null;
   private static final JoinPoint.StaticPart joinPointPart227 = null;
   private static final JoinPoint.StaticPart joinPointPart228 = null;
   private static final JoinPoint.StaticPart joinPointPart229 = null;
   private static final JoinPoint.StaticPart joinPointPart23 = null;
   private static final JoinPoint.StaticPart joinPointPart230 = null;
   private static final JoinPoint.StaticPart joinPointPart231 = null;
   private static final JoinPoint.StaticPart joinPointPart232 = null;
   private static final JoinPoint.StaticPart joinPointPart233 = null;
   private static final JoinPoint.StaticPart joinPointPart234 = null;
   private static final JoinPoint.StaticPart joinPointPart235 = null;
   private static final JoinPoint.StaticPart joinPointPart236 = null;
   private static final JoinPoint.StaticPart joinPointPart237 = null;
   private static final JoinPoint.StaticPart joinPointPart238 = null;
   private static final JoinPoint.StaticPart joinPointPart239 = null;
   private static final JoinPoint.StaticPart joinPointPart24 = null;
   private static final JoinPoint.StaticPart joinPointPart240 = null;
   private static final JoinPoint.StaticPart joinPointPart241 = null;
   private static final JoinPoint.StaticPart joinPointPart242 = null;
   private static final JoinPoint.StaticPart joinPointPart243 = null;
   private static final JoinPoint.StaticPart joinPointPart244 = null;
   private static final JoinPoint.StaticPart joinPointPart245 = null;
   private static final JoinPoint.StaticPart joinPointPart246 = null;
   private static final JoinPoint.StaticPart joinPointPart247 = null;
   private static final JoinPoint.StaticPart joinPointPart248 = null;
   private static final JoinPoint.StaticPart joinPointPart249 = null;
   private static final JoinPoint.StaticPart joinPointPart25 = null;
   private static final JoinPoint.StaticPart joinPointPart250 = null;
   private static final JoinPoint.StaticPart joinPointPart251 = null;
   private static final JoinPoint.StaticPart joinPointPart252 = null;
   private static final JoinPoint.StaticPart joinPointPart253 = null;
   private static final JoinPoint.StaticPart joinPointPart254 = null;
   private static final JoinPoint.StaticPart joinPointPart255 = null;
   private static final JoinPoint.StaticPart joinPointPart256 = null;
   private static final JoinPoint.StaticPart joinPointPart257 = null;
   private static final JoinPoint.StaticPart joinPointPart258 = null;
   private static final JoinPoint.StaticPart joinPointPart259 = null;
   private static final JoinPoint.StaticPart joinPointPart26 = null;
   private static final JoinPoint.StaticPart joinPointPart260 = null;
   private static final JoinPoint.StaticPart joinPointPart261 = null;
   private static final JoinPoint.StaticPart joinPointPart262 = null;
   private static final JoinPoint.StaticPart joinPointPart263 = null;
   private static final JoinPoint.StaticPart joinPointPart264 = null;
   private static final JoinPoint.StaticPart joinPointPart265 = null;
   private static final JoinPoint.StaticPart joinPointPart266 = null;
   private static final JoinPoint.StaticPart joinPointPart267 = null;
   private static final JoinPoint.StaticPart joinPointPart268 = null;
   private static final JoinPoint.StaticPart joinPointPart269 = null;
   private static final JoinPoint.StaticPart joinPointPart27 = null;
   private static final JoinPoint.StaticPart joinPointPart270 = null;
   private static final JoinPoint.StaticPart joinPointPart271 = null;
   private static final JoinPoint.StaticPart joinPointPart272 = null;
   private static final JoinPoint.StaticPart joinPointPart273 = null;
   private static final JoinPoint.StaticPart joinPointPart274 = null;
   private static final JoinPoint.StaticPart joinPointPart275 = null;
   private static final JoinPoint.StaticPart joinPointPart276 = null;
   private static final JoinPoint.StaticPart joinPointPart277 = null;
   private static final JoinPoint.StaticPart joinPointPart278 = null;
   private static final JoinPoint.StaticPart joinPointPart279 = null;
   private static final JoinPoint.StaticPart joinPointPart28 = null;
   private static final JoinPoint.StaticPart joinPointPart280 = null;
   private static final JoinPoint.StaticPart joinPointPart281 = null;
   private static final JoinPoint.StaticPart joinPointPart282 = null;
   private static final JoinPoint.StaticPart joinPointPart283 = null;
   private static final JoinPoint.StaticPart joinPointPart284 = null;
   private static final JoinPoint.StaticPart joinPointPart285 = null;
   private static final JoinPoint.StaticPart joinPointPart286 = null;
   private static final JoinPoint.StaticPart joinPointPart287 = null;
   private static final JoinPoint.StaticPart joinPointPart288 = null;
   private static final JoinPoint.StaticPart joinPointPart289 = null;
   private static final JoinPoint.StaticPart joinPointPart29 = null;
   private static final JoinPoint.StaticPart joinPointPart290 = null;
   private static final JoinPoint.StaticPart joinPointPart291 = null;
   private static final JoinPoint.StaticPart joinPointPart292 = null;
   private static final JoinPoint.StaticPart joinPointPart293 = null;
   private static final JoinPoint.StaticPart joinPointPart294 = null;
   private static final JoinPoint.StaticPart joinPointPart295 = null;
   private static final JoinPoint.StaticPart joinPointPart296 = null;
   private static final JoinPoint.StaticPart joinPointPart297 = null;
   private static final JoinPoint.StaticPart joinPointPart298 = null;
   private static final JoinPoint.StaticPart joinPointPart299 = null;
   /**
    * joinPointPart3 follows the last name that begins with "2", which is joinPointPart299. Names
    * that begin with "3" run up to joinPointPart313.
    */
   private static final JoinPoint.StaticPart joinPointPart3 = null;
   private static final JoinPoint.StaticPart joinPointPart30 = null;
   private static final JoinPoint.StaticPart joinPointPart300 = null;
   private static final JoinPoint.StaticPart joinPointPart301 = null;
   private static final JoinPoint.StaticPart joinPointPart302 = null;
   private static final JoinPoint.StaticPart joinPointPart303 = null;
   private static final JoinPoint.StaticPart joinPointPart304 = null;
   private static final JoinPoint.StaticPart joinPointPart305 = null;
   private static final JoinPoint.StaticPart joinPointPart306 = null;
   private static final JoinPoint.StaticPart joinPointPart307 = null;
   private static final JoinPoint.StaticPart joinPointPart308 = null;
   private static final JoinPoint.StaticPart joinPointPart309 = null;
   private static final JoinPoint.StaticPart joinPointPart31 = null;
   private static final JoinPoint.StaticPart joinPointPart310 = null;
   private static final JoinPoint.StaticPart joinPointPart311 = null;
   private static final JoinPoint.StaticPart joinPointPart312 = null;
   private static final JoinPoint.StaticPart joinPointPart313 = null;
   /**
    * After joinPointPart313 there are no more three-digit names that begin with "3", so the
    * two-digit names joinPointPart32 through joinPointPart39 follow here.
    */
   private static final JoinPoint.StaticPart joinPointPart32 = null;
   private static final JoinPoint.StaticPart joinPointPart33 = null;
   private static final JoinPoint.StaticPart joinPointPart34 = null;
   private static final JoinPoint.StaticPart joinPointPart35 = null;
   private static final JoinPoint.StaticPart joinPointPart36 = null;
   private static final JoinPoint.StaticPart joinPointPart37 = null;
   private static final JoinPoint.StaticPart joinPointPart38 = null;
   private static final JoinPoint.StaticPart joinPointPart39 = null;
   /**
    * From joinPointPart4 onward there are no three-digit names in this list, so each single-digit
    * name is followed only by its two-digit names. For example, joinPointPart4 is followed by
    * joinPointPart40 through joinPointPart49.
    */
   private static final JoinPoint.StaticPart joinPointPart4 = null;
   private static final JoinPoint.StaticPart joinPointPart40 = null;
   private static final JoinPoint.StaticPart joinPointPart41 = null;
   private static final JoinPoint.StaticPart joinPointPart42 = null;
   private static final JoinPoint.StaticPart joinPointPart43 = null;
   private static final JoinPoint.StaticPart joinPointPart44 = null;
   private static final JoinPoint.StaticPart joinPointPart45 = null;
   private static final JoinPoint.StaticPart joinPointPart46 = null;
   private static final JoinPoint.StaticPart joinPointPart47 = null;
   private static final JoinPoint.StaticPart joinPointPart48 = null;
   private static final JoinPoint.StaticPart joinPointPart49 = null;
   private static final JoinPoint.StaticPart joinPointPart5 = null;
   private static final JoinPoint.StaticPart joinPointPart50 = null;
   private static final JoinPoint.StaticPart joinPointPart51 = null;
   private static final JoinPoint.StaticPart joinPointPart52 = null;
   private static final JoinPoint.StaticPart joinPointPart53 = null;
   private static final JoinPoint.StaticPart joinPointPart54 = null;
   private static final JoinPoint.StaticPart joinPointPart55 = null;
   private static final JoinPoint.StaticPart joinPointPart56 = null;
   private static final JoinPoint.StaticPart joinPointPart57 = null;
   private static final JoinPoint.StaticPart joinPointPart58 = null;
   private static final JoinPoint.StaticPart joinPointPart59 = null;
   private static final JoinPoint.StaticPart joinPointPart6 = null;
   private static final JoinPoint.StaticPart joinPointPart60 = null;
   private static final JoinPoint.StaticPart joinPointPart61 = null;
   private static final JoinPoint.StaticPart joinPointPart62 = null;
   private static final JoinPoint.StaticPart joinPointPart63 = null;
   private static final JoinPoint.StaticPart joinPointPart64 = null;
   private static final JoinPoint.StaticPart joinPointPart65 = null;
   private static final JoinPoint.StaticPart joinPointPart66 = null;
   private static final JoinPoint.StaticPart joinPointPart67 = null;
   private static final JoinPoint.StaticPart joinPointPart68 = null;
   private static final JoinPoint.StaticPart joinPointPart69 = null;
   private static final JoinPoint.StaticPart joinPointPart7 = null;
   private static final JoinPoint.StaticPart joinPointPart70 = null;
   private static final JoinPoint.StaticPart joinPointPart71 = null;
   private static final JoinPoint.StaticPart joinPointPart72 = null;
   private static final JoinPoint.StaticPart joinPointPart73 = null;
   private static final JoinPoint.StaticPart joinPointPart74 = null;
   private static final JoinPoint.StaticPart joinPointPart75 = null;
   private static final JoinPoint.StaticPart joinPointPart76 = null;
   private static final JoinPoint.StaticPart joinPointPart77 = null;
   private static final JoinPoint.StaticPart joinPointPart78 = null;
   private static final JoinPoint.StaticPart joinPointPart79 = null;
   private static final JoinPoint.StaticPart joinPointPart8 = null;
   private static final JoinPoint.StaticPart joinPointPart80 = null;
   private static final JoinPoint.StaticPart joinPointPart81 = null;
   private static final JoinPoint.StaticPart joinPointPart82 = null;
   private static final JoinPoint.StaticPart joinPointPart83 = null;
   private static final JoinPoint.StaticPart joinPointPart84 = null;
   private static final JoinPoint.StaticPart joinPointPart85 = null;
   private static final JoinPoint.StaticPart joinPointPart86 = null;
   private static final JoinPoint.StaticPart joinPointPart87 = null;
   private static final JoinPoint.StaticPart joinPointPart88 = null;
   private static final JoinPoint.StaticPart joinPointPart89 = null;
   /**
    * joinPointPart9 and its two-digit names close the list, since "9" sorts after every other
    * leading digit.
    */
   private static final JoinPoint.StaticPart joinPointPart9 = null;
   private static final JoinPoint.StaticPart joinPointPart90 = null;
   private static final JoinPoint.StaticPart joinPointPart91 = null;
   private static final JoinPoint.StaticPart joinPointPart92 = null;
   private static final JoinPoint.StaticPart joinPointPart93 = null;
   private static final JoinPoint.StaticPart joinPointPart94 = null;
}
