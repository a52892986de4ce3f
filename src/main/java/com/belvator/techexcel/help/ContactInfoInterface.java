/*
 * Declares four callbacks: EditSearch and TouchSide take a string, while Refresh and SideVg take
 * none.
 */
package com.belvator.techexcel.help;

public interface ContactInfoInterface {
    public void EditSearch(String edittext);

    public void Refresh();

    public void SideVg();
    public void TouchSide(String alp);
}
