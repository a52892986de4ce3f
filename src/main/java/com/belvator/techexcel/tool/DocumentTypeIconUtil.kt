/*
 * Maps a file name to the drawable resource id of its type icon by testing how the name ends. Only
 * the suffix is read, so the path and the file content play no part. A name that matches no listed
 * extension, including an empty name, gets the generic file icon.
 */
package com.belvator.techexcel.tool

import com.belvator.techexcel.R

object DocumentTypeIconUtil {
    /**
     * Lets Java callers write DocumentTypeIconUtil.setDocumentIcon(name) without going through
     * INSTANCE.
     */
    @JvmStatic
    fun setDocumentIcon(name:String) :Int{
        // Kept when no branch below matches, for example for "notes" or "archive.rar".
        var icon = R.drawable.file
        // Branches are tried top to bottom and the first match wins. Matching is case-sensitive:
        // only the spellings written here match, so "a.Jpg" falls through to the generic icon.
        if (name.endsWith(".jpg") || name.endsWith(".JPG") || name.endsWith(".PNG")||name.endsWith(".png") ||name.endsWith(".jpeg")||name.endsWith(".JPEG")) {
            icon =   R.drawable.icon_jpg
        } else if (name.endsWith(".ppt") || name.endsWith(".PPT") || name.endsWith(".pptx") || name.endsWith(".PPTX")) {
            icon = R.drawable.icon_ppt
        } else if (name.endsWith(".pdf") || name.endsWith(".PDF")) {
            icon = R.drawable.icon_pdf
        } else if (name.endsWith(".doc") || name.endsWith(".DOC") || name.endsWith(".docx") || name.endsWith(".DOCX")) {
            icon = R.drawable.icon_doc
        } else if (name.endsWith(".xlsx") || name.endsWith(".XLSX")) {
            icon = R.drawable.icon_xls
        } else if (name.endsWith(".mp4") || name.endsWith(".MP4") || name.endsWith(".Mp4")
                || name.endsWith(".avi") || name.endsWith(".Avi")||name.endsWith(".AVI")) {
            icon = R.drawable.icon_video
        } else if (name.endsWith(".mp3") || name.endsWith(".MP3") || name.endsWith(".Mp3")
                || name.endsWith(".MPEG") || name.endsWith(".Mpeg")||name.endsWith(".mpeg")
                || name.endsWith(".WMA") || name.endsWith(".Wma")||name.endsWith(".wma")) {
            icon = R.drawable.icon_audio
        }else if (name.endsWith(".txt") || name.endsWith(".TXT")){
            icon = R.drawable.icon_txt
        }else if (name.endsWith(".sketch") || name.endsWith(".SKETCH")){
            icon = R.drawable.icon_sketch
        }else if (name.endsWith(".html") || name.endsWith(".HTML")){
            icon = R.drawable.icon_html
        }else if (name.endsWith(".ico") || name.endsWith(".ICO")){
            icon = R.drawable.icon_ico
        }else if (name.endsWith(".js") || name.endsWith(".JS")){
            icon = R.drawable.icon_js
        }else if (name.endsWith(".psd") || name.endsWith(".PSD")) {
            icon = R.drawable.icon_psd
        } else  if(name.endsWith(".xd")||name.endsWith(".XD")) {
            icon = R.drawable.icon_xd
        } else  if(name.endsWith(".ai")||name.endsWith(".AI")) {
            icon = R.drawable.icon_ai
        } else  if(name.endsWith(".rp")||name.endsWith(".RP")) {
            icon = R.drawable.icon_rp
        }else  if(name.endsWith(".xmind")||name.endsWith(".XMIND")) {
            icon = R.drawable.icon_xmind
        }else  if(name.endsWith(".zip")||name.endsWith(".ZIP")) {
            icon = R.drawable.icon_zip
        }else  if(name.endsWith(".svg")||name.endsWith(".SVG")) {
            icon = R.drawable.icon_svg
        }else  if(name.endsWith(".md")||name.endsWith(".MD")) {
            icon = R.drawable.icon_md
        }else  if(name.toLowerCase().endsWith(".key")) {
            icon = R.drawable.icon_key
        }
        // Example: "Report.PPTX" fails the image branch, then matches ".PPTX" and returns
        // icon_ppt.
        return icon
    }
}
