package siia.PageWithdotsView;

/**
 * 点击事件
 */
public interface PageWithdots_ImagClick {
	
	/**
	 * 点击事件返回页数
	 * @param iCursenIndex 对应图
	 */
	public void onClick(int iCursenIndex);
}
