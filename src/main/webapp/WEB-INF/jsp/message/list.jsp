<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>消息</title></head>
<body>
<h3>消息</h3>
<s:actionerror />
<table border="1">
	<tr><th>名称</th><th>内容</th><th>发送日期</th><th>状态</th></tr>
	<s:iterator value="entities">
	<tr>
		<td><a href="<s:url action="showEditView"><s:param name="id" value="id" /></s:url>"><s:property value="name" /></a></td>
		<td><s:property value="content" /></td>
		<td><s:property value="formatDate(sendDate)" /></td>
		<td><s:property value="messageState.value" /></td>
	</tr>
	</s:iterator>
</table>
<a href="<s:url action="showAddView" />">新消息</a>
</body>
</html>
