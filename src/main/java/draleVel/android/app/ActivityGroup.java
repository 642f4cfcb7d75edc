package draleVel.android.app;

import citrix.CtxPluginAnnotation;
import com.pelvaro.mdx.hooks.ContextHolder;

import org.aspectj.lang.JoinPoint;

/**
 * The plugin is named by a plain string, so the compiler does not check it; renaming or moving the
 * class it names means editing this string too.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	    // Join point static parts used by the woven advice.
	    private static final JoinPoint.StaticPart ajc$tjp_0 = null;
	    /**
	     * Every field below is static final and assigned null, so within this class each one is
	     * null for the whole run and can never be reassigned; any code reading one must accept
	     * null. A null reference is not a compile-time constant, so reads are not folded into
	     * callers and the value is set when the class initializes.
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_1 = null;
	    /**
	     * Names are sorted as text, not as numbers, so tjp_10 comes straight after tjp_1. A new
	     * entry goes where its name falls in that text order.
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_10 = null;
	    /**
	     * The numeric suffix is only part of the name; nothing in this class computes it or uses
	     * it to reach a field, so the fields can be reordered without changing behaviour.
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_100 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_101 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_102 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_103 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_104 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_105 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_106 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_107 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_108 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_109 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_11 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_110 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_111 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_112 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_113 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_114 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_115 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_116 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_117 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_118 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_119 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_12 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_120 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_121 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_122 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_123 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_124 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_125 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_126 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_127 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_128 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_129 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_13 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_130 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_131 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_132 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_133 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_134 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_135 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_136 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_137 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_138 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_139 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_14 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_140 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_141 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_142 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_143 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_144 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_145 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_146 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_147 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_148 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_149 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_15 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_150 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_151 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_152 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_153 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_154 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_155 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_156 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_157 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_158 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_159 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_16 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_160 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_161 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_162 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_163 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_164 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_165 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_166 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_167 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_168 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_169 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_17 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_170 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_171 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_172 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_173 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_174 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_175 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_176 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_177 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_178 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_179 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_18 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_180 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_181 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_182 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_183 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_184 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_185 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_186 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_187 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_188 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_189 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_19 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_190 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_191 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_192 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_193 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_194 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_195 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_196 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_197 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_198 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_199 = null;
	    /**
	     * tjp_2 sits after tjp_199 because of the text ordering: every name starting with "1"
	     * sorts before any name starting with "2".
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_2 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_20 = null;
	    /**
	     * tjp_200 through tjp_299 follow tjp_20, the same way tjp_100 through tjp_199 follow
	     * tjp_10.
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_200 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_201 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_202 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_203 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_204 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_205 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_206 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_207 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_208 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_209 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_21 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_210 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_211 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_212 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_213 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_214 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_215 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_216 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_217 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_218 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_219 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_22 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_220 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_221 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_222 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_223 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_224 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_225 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_226 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_227 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_228 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_229 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_23 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_230 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_231 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_232 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_233 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_234 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_235 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_236 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_237 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_238 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_239 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_24 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_240 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_241 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_242 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_243 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_244 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_245 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_246 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_247 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_248 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_249 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_25 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_250 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_251 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_252 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_253 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_254 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_255 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_256 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_257 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_258 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_259 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_26 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_260 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_261 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_262 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_263 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_264 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_265 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_266 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_267 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_268 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_269 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_27 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_270 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_271 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_272 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_273 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_274 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_275 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_276 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_277 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_278 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_279 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_28 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_280 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_281 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_282 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_283 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_284 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_285 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_286 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_287 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_288 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_289 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_29 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_290 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_291 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_292 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_293 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_294 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_295 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_296 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_297 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_298 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_299 = null;
	    /**
	     * tjp_3 follows tjp_299 for the same reason tjp_2 follows tjp_199.
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_3 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_30 = null;
	    /**
	     * Suffixes in the three hundreds stop at tjp_318, so this run is shorter than the two runs
	     * before it.
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_300 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_301 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_302 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_303 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_304 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_305 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_306 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_307 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_308 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_309 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_31 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_310 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_311 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_312 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_313 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_314 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_315 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_316 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_317 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_318 = null;
	    /**
	     * After the last three-digit name the two-digit names pick up again at tjp_32, since "32"
	     * sorts after "318".
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_32 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_33 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_34 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_35 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_36 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_37 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_38 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_39 = null;
	    /**
	     * Single-digit names keep slotting in ahead of their two-digit run: tjp_4 comes before
	     * tjp_40, and tjp_5 before tjp_50.
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_4 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_40 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_41 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_42 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_43 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_44 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_45 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_46 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_47 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_48 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_49 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_5 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_50 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_51 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_52 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_53 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_54 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_55 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_56 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_57 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_58 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_59 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_6 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_60 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_61 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_62 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_63 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_64 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_65 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_66 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_67 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_68 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_69 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_7 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_70 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_71 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_72 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_73 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_74 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_75 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_76 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_77 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_78 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_79 = null;
	    /**
	     * tjp_8 heads the eighties the same way, and tjp_87 is the last field in the class.
	     */
	    private static final JoinPoint.StaticPart ajc$tjp_8 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_80 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_81 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_82 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_83 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_84 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_85 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_86 = null;
	    private static final JoinPoint.StaticPart ajc$tjp_87 = null;
	   }
