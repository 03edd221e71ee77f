package com.sydaren.mobile.impl

/**
 * A typed option key; each nested object names one option and [T] is the type of its value.
 */
@Keep2
sealed class StyleOption<out T> {
  /**
   * Each option is a singleton object. Options sharing a value type, such as the Float ones,
   * differ only by which object is used.
   */
  @Keep2
  object ParamA : StyleOption<Brush>()

  @Keep2
  object ParamB : StyleOption<Float>()

  @Keep2
  object ParamC : StyleOption<List<StyleShadow>>()

  @Keep2
  object ParamD : StyleOption<Float>()

  @Keep2
  object ParamE : StyleOption<Float>()

  @Keep2
  object ParamF : StyleOption<Float>()

  @Keep2
  object ParamG : StyleOption<Float>()

  @Keep2
  object ParamH : StyleOption<Float>()

  @Keep2
  object ParamI : StyleOption<Brush>()

  @Keep2
  object ParamJ : StyleOption<Float>()

  @Keep2
  object ParamK : StyleOption<Float>()

  @Keep2
  object ParamL : StyleOption<Float>()

  @Keep2
  object ParamM : StyleOption<Float>()

  @Keep2
  object ParamN : StyleOption<Float>()

  @Keep2
  object ParamO : StyleOption<Float>()

  @Keep2
  object ParamP : StyleOption<Float>()
}
