package com.valdevik.joblib.bean

/**
 * @ClassName    SwClassifyBean
 */
class SwClassifyBean(
    var positon: Int,
    var title:String,
    var img_source:Int
){

}
