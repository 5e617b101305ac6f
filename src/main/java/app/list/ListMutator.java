package app.list;

/**
 * 数据改变
 */
public interface ListMutator {
	// 移动 item
	void dataMove(int a, int b);

	// 删除
	void dataRemoveAt(int position);
}
