/*
 * Holds string constants naming image-processing operations; each value equals its constant name,
 * except FaceFusionMovie, whose value is FaceFusionMovieSubmitTask.
 */
package com.zaldemex.xianyan.imagedeal;

public interface Key {
    String PotraitEffect = "PotraitEffect";

    String Img2ImgStyle="Img2ImgStyle";
    String FaceFusionMovie="FaceFusionMovieSubmitTask";
    String FaceFusionMovieGetResult="FaceFusionMovieGetResult";
    String HairStyle = "HairStyle";
}
