/*
 * Rounds pressure values to one decimal place and converts them by multiplying or dividing by
 * 14.5, returning text or Double; it also cuts serial strings down to their last five characters.
 * Each number goes through DecimalFormat("0.0"), and then commas are turned into dots, so locales
 * that use a comma separator still give "x.y".
 */
package com.example.tirepressurecar

import java.text.DecimalFormat

/**
 * ClassName: DecimalUtils
 * Description: 公用单位转换计算
 */
object DecimalUtils {
    /**
     * 小数取一位
     *  @param  number 需要取一位的数据
     * @return String 取一位的数据
     */
    fun doubleTransString(number: Double): String {
        // DecimalFormat rounds half-even, so 2.46 gives "2.5"; under a comma locale "2,5" becomes
        // "2.5".
        return DecimalFormat("0.0").format(number).replace(",",".")
    }
    fun stringTransDouble(number: Double): Double {
        return DecimalFormat("0.0").format(number).replace(",",".").toDouble()
    }
    /**
     * 乘以14.5后小数取一位
     *  @param  number 需要换算的数据
     * @return String 取一位的数据
     */
    fun doubleTransStringTwo(number: Double): String {
        // For example, 2.0 gives 29.0, which is formatted as "29.0".
        return DecimalFormat("0.0").format(number*14.5).replace(",",".")
    }
    fun doubleTransStringThree(number: Double): Double {
        return DecimalFormat("0.0").format(number*14.5).replace(",",".").toDouble()
    }
    fun stringTransDoubleTwo(number: Double): Double {
        // For example, 30.0 / 14.5 = 2.0689… gives "2.1" and then 2.1.
        return DecimalFormat("0.0").format(number/14.5).replace(",",".").toDouble()
    }
    /**
     * 字符串替换，将逗号替换为小数点
     *  @param  str 需要替换的数据
     * @return String 替换后的数据
     */
    fun stringTransDouble(str:String):String{
        return try {
            str.replace(",",".")
        }catch (e:Exception){
            e.printStackTrace()
            "0.0"
        }
    }

    /**
     * 截取字符串末尾5位并加上"SN:"前缀，绑定提示原样返回
     *  @param  msg 需要截取的数据
     * @return String 截取的数据
     */
    fun interceptMsg(msg:String):String{
        var address=msg
        // The three bind prompts are returned unchanged so they never get an SN prefix.
        when(msg){
            "长按绑定"-> {
                return address
            }
            "長按綁定"-> {
                return address
            }
            "LongPressBind"-> {
                return address
            }
        }
        try {
            // Only inputs longer than five characters are cut, so "ABCDEFGH" gives "SN:DEFGH" and
            // "ABCDE" is returned as it is.
            if (msg.length>5){
                address=String.format("SN:%s",msg.substring(msg.length-5,msg.length))
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return address
    }

    /**
     * 截取字符串末尾5位，长度不足时返回空字符串
     *  @param  msg 需要截取的数据
     * @return String 截取的数据
     */
    fun interceptMsgTwo(msg:String):String{
        return try {
            // Here a string of five characters or fewer gives "" instead of itself.
            if (msg.length>5){
                String.format("%s",msg.substring(msg.length-5,msg.length))
            }else ""
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }
}
